// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class cz2 {
    public static Object a(cz2 target, String value) { return kotlin.Unit.INSTANCE; }
    public static void a(String value, Object callback, bm5 tasks) { }
}
