// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class ry1 {
    public static Object a(ry1 target, ia5 value) { return kotlin.Unit.INSTANCE; }
}
