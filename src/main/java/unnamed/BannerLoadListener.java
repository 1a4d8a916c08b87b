package unnamed;

import android.app.Activity;

/**
 * The AdMob provider's banner listener: a loaded banner is reported to the screen's callback as
 * added; where no ad loads, the provider puts its ad-free banner in the banner's place.
 */
public final class BannerLoadListener {
    private final AdFreeBannerCallback callback;
    private final BannerView view;
    private final adViewHandler provider;
    private final Activity activity;

    public BannerLoadListener(AdFreeBannerCallback callback, BannerView view, adViewHandler provider, Activity activity) {
        this.callback = callback;
        this.view = view;
        this.provider = provider;
        this.activity = activity;
    }

    public void onAdLoaded() {
        // The callback gets the same view the ad was loaded into.
        callback.onBannerAdded(view);
    }

    /**
     * The error is not inspected: any failure puts the ad-free banner into the same view.
     */
    public void onAdFailedToLoad(AdError error) {
        provider.showAdFreeBanner(activity, view, callback);
    }
}
