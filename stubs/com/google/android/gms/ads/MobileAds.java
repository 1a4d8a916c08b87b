package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's entry class (the SDK is not in this build). It has no SDK version
 * to report, so asking for it fails and callers leave the version out.
 */
public final class MobileAds {
    private MobileAds() {
    }

    /** The SDK version; there is no SDK here. */
    public static Object a() {
        throw new UnsupportedOperationException("no ads SDK in this build");
    }
}
