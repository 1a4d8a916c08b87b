// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class i04 {
    public static Object a(java.util.Set targets, q5 value) { return kotlin.Unit.INSTANCE; }
}
