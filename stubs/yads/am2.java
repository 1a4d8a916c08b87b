// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class am2 {
    public static Object a(am2 target, jt value) { return kotlin.Unit.INSTANCE; }
}
