// Stand-in for the AdMob SDK's interstitial loader (the SDK is not in this build). There is no ad
// server: every load fails and the callback is told so.
package unnamed;

import android.app.Activity;

public final class InterstitialLoader {
    private InterstitialLoader() {
    }

    public static void load(Activity activity, String adUnitId, AdLoadRequest request, InterstitialLoadCallback callback) {
        // The callback runs before load returns, whereas AdMob calls it later.
        callback.onAdFailedToLoad(new AdError(3, "no ad server", "com.google.android.gms.ads"));
    }
}
