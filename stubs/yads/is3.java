// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class is3 {
    public static Object a(is3 target, ck3 value) { return kotlin.Unit.INSTANCE; }
}
