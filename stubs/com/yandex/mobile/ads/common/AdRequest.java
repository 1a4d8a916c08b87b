// Stand-in for the Yandex ads SDK's ad request (the SDK is not in the build): holds the ad unit id.
package com.yandex.mobile.ads.common;

public final class AdRequest {
    public final String adUnitId;

    private AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequest build() {
            return new AdRequest(adUnitId);
        }
    }
}
