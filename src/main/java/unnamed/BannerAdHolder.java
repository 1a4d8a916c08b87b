package unnamed;

import android.view.View;

import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * The ads mediation adapter's banner: its view, the tracker that watches it and whether it was
 * destroyed (DispatchRunnable2 kind 9 destroys it once).
 */
public final class BannerAdHolder {
    public final BannerAdView bannerAdView;
    public final View adView;
    public PositionTracker tracker;
    public boolean destroyed;

    public BannerAdHolder(BannerAdView bannerAdView) {
        this.bannerAdView = bannerAdView;
        // The same BannerAdView, also held as a plain View.
        this.adView = bannerAdView;
    }
}
