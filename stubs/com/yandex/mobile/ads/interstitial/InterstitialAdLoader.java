// Stand-in for the Yandex ads SDK's interstitial loader (the SDK is not in the build). There is no
// ad server, so every load fails.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public final class InterstitialAdLoader {
    public InterstitialAdLoader(Context context) {
    }

    public void loadAd(AdRequest request, InterstitialAdLoadListener listener) {
        // Fails before loadAd returns, unlike the SDK's later callback.
        listener.onAdFailedToLoad(new AdRequestError("no ad server"));
    }
}
