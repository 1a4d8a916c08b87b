// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class hk5 extends android.widget.FrameLayout {
    public hk5(android.content.Context context) { super(context); }
}
