// Stand-in for the Yandex ads SDK's loaded interstitial (the SDK is not in the build; none is
// ever loaded).
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public interface InterstitialAd {
    void show(Activity activity);
}
