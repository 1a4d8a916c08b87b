// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class kf1 {
    public static Object a(xo0 target, xy1 value) { return kotlin.Unit.INSTANCE; }
}
