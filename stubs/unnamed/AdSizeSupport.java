// Stand-in for the AdMob SDK's holder of its shared ad-size helper (the SDK is not in this build).
package unnamed;

public final class AdSizeSupport {
    public static final AdSizeHelper shared = new AdSizeHelper();

    private AdSizeSupport() {
    }
}
