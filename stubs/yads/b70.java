// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class b70 {
    public static Object a(f70 target, Throwable error) { return kotlin.Unit.INSTANCE; }
    public static Object a(l70 target, Throwable error) { return kotlin.Unit.INSTANCE; }
    public static Object a(x60 target, Throwable error) { return kotlin.Unit.INSTANCE; }
}
