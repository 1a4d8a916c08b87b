// Stand-in for the AdMob SDK's internal ad-size helper (the SDK is not in this build); nothing is
// asked of it.
package unnamed;

public final class AdSizeHelper {
}
