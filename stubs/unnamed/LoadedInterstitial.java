// Stand-in for the AdMob SDK's loaded interstitial ad (the SDK is not in this build). The stand-in
// loader never makes one; showing it shows nothing.
package unnamed;

import android.app.Activity;

public class LoadedInterstitial {
    public void show(Activity activity) {
    }
}
