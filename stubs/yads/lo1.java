// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class lo1 {
    public static Object a(lo1 target, String value) { return kotlin.Unit.INSTANCE; }
}
