// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class bq {
    public static Object a(android.view.View view, double value) { return kotlin.Unit.INSTANCE; }
    public static Object a(android.view.ViewGroup view, boolean value) { return kotlin.Unit.INSTANCE; }
}
