// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class ih2 {
    public static void a(eh2 target, ih2 source, android.graphics.Bitmap bitmap) { }
}
