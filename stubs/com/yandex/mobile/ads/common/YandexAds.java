// Stand-in for the Yandex ads SDK's entry point (the SDK is not in the build). There is nothing to
// set up, so initialization completes at once.
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class YandexAds {
    private YandexAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }
}
