// Stand-in for the Yandex ads SDK's banner size (the SDK is not in the build). `a` is the
// companion as the project's code calls it.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    public static final Factory a = new Factory();

    public final int widthDp;
    public final int heightDp;

    private BannerAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static final class Factory {
        /** A sticky banner spans the given width at the standard banner height. */
        public BannerAdSize sticky(Context context, int widthDp) {
            return new BannerAdSize(widthDp, 50);
        }
    }
}
