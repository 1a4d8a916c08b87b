/*
 * Adapts the Yandex ads SDK to the app's ad-handler interface: it shows a sticky banner inside a
 * given container, and it loads and shows interstitial ads. The constructor starts SDK
 * initialization and only logs when that completes. loadAndAddBannerToContainer builds a banner
 * sized to the container and keeps it in adBanner, so that destroyAdView can detach and destroy it
 * later. The class is its own interstitial load listener: loadInterstitialAd leads to onAdLoaded,
 * which stores the ad that showInterstitialAd needs, and until then showing returns false. The
 * consent check reports success at once, and ads are always allowed.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.YandexAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import kotlin.jvm.functions.Function1;

import unnamed.AdFreeBannerCallback;
import unnamed.StatusMessage;
import unnamed.adViewHandler;
import unnamed.MathUtils;
import unnamed.YandexAdsCompanion;

/**
 * Proxy for using Yandex ads services.
 *
 */
public final class YandexAdsProxy extends adViewHandler implements InterstitialAdLoadListener {

    private static final String LOGTAG = "miberen_yandex";
    
    public static final YandexAdsCompanion Companion = new YandexAdsCompanion();

    /**
     * Constant true and returned as is by isAllowedToShowAds, so this provider never gates ads on
     * consent.
     */
    private final boolean isAllowedToShowAds = true;
    /**
     * Not assigned anywhere in this class, so getCollectsSensitiveData reports false.
     */
    private boolean collectsSensitiveData;

    /**
     * Ad unit id, passed both to the superclass and to each banner AdRequest.
     */
    private final String yandexBannerId;
    private final String yandexInterstitialId;

    /**
     * The banner currently added to a container; null before the first banner load and after
     * destroyAdView.
     */
    private BannerAdView adBanner;

    private InterstitialAdLoader interstitialAdLoader;
    /**
     * Set only by the onAdLoaded callback and cleared by destroyAdView; showInterstitialAd checks
     * it for null.
     */
    private InterstitialAd interstitialAd;

    public YandexAdsProxy(Context context, String yandexBannerId, String yandexInterstitialId) {
        super(yandexBannerId);
        this.yandexBannerId = yandexBannerId;
        this.yandexInterstitialId = yandexInterstitialId;

        // The constructor does not wait for initialization to finish; the completion callback only
        // writes a log line.
        YandexAds.initialize(context, () -> logInitialized(this));
    }

    @Override
    public void checkCanShowAdsOrShowConsentConfigDialog(Activity activity, Function1 function) {
        // Reports a positive status straight away, without showing any dialog, so callers go on to
        // load ads.
        function.invoke(new StatusMessage(true, null));
    }

    @Override
    public void destroyAdView(Activity activity) {
        final BannerAdView adBannerFinal = adBanner;
        if (adBannerFinal != null) {
            // The banner is hidden and removed from its parent before destroy() so the container
            // no longer holds the dead view; requestLayout makes the parent measure itself again
            // without it.
            adBannerFinal.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) adBannerFinal.getParent();
            if (parent != null) {
                parent.removeView(adBannerFinal);
                parent.requestLayout();
            }
            adBannerFinal.destroy();
            // Clearing the field makes a second call skip the banner teardown.
            adBanner = null;
        }
        // Dropping the interstitial makes showInterstitialAd return false until another load
        // completes.
        interstitialAd = null;

    }

    @Override
    public boolean getCollectsSensitiveData() {
        return collectsSensitiveData;
    }

    @Override
    public String getProviderName(Context ctx) {
        return "Yandex";
    }

    @Override
    public boolean isAllowedToShowAds() {
        return isAllowedToShowAds;
    }

    /**
     * Computes a sticky banner size for the width of the given view, or the screen width if the view has none yet.
     */
    private BannerAdSize getAdBannerAdSize(Activity activity, final View view) {
        final Resources res = activity.getResources();
        int adWidthPx = view.getWidth();

        // A view that has not been laid out yet reports width 0, so the full screen width is used
        // instead.
        if (adWidthPx == 0) {
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            adWidthPx = displayMetrics.widthPixels;
        }
        // Converts pixels to dp; for example, 1080 px at density 2.75 gives 392.7, which rounds to
        // 393 dp.
        final int adWidthDp = MathUtils.roundToInt(adWidthPx / res.getDisplayMetrics().density);

        return BannerAdSize.a.sticky(activity.getApplicationContext(), adWidthDp);
    }

    @Override
    public void loadAndAddBannerToContainer(Activity activity, LinearLayout adContainer, AdFreeBannerCallback listener) {

        final BannerAdView adView = new BannerAdView(activity);
        // The size comes from the container's current width, so it is computed before the banner
        // is added.
        adView.setAdSize(getAdBannerAdSize(activity, adContainer));
        // Clearing the container first leaves this banner as its only child.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Without a listener no event listener is set at all; in both cases load failures produce
        // no callback to the caller.
        if (listener != null) {
            // a loaded banner is reported to the listener as added
            adView.setBannerAdEventListener(new BannerAdEventListener() {
                @Override
                public void onAdLoaded() {
                    listener.onBannerAdded(adView);
                }

                @Override
                public void onAdFailedToLoad(AdRequestError error) {
                }
            });
        }

        // Each call builds a fresh request for the banner unit id.
        final AdRequest adRequest = new AdRequest.Builder(yandexBannerId).build();
        adView.loadAd(adRequest);

        // Stored so that destroyAdView can tear it down; it replaces any earlier reference.
        adBanner = adView;
    }

    @Override
    public void loadInterstitialAd(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder(yandexInterstitialId).build();
        // A new loader is made on each call; its results come back to onAdLoaded and
        // onAdFailedToLoad on this object.
        interstitialAdLoader = new InterstitialAdLoader(activity);
        interstitialAdLoader.loadAd(adRequest, this);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        // A failure is only logged; interstitialAd keeps whatever value it had before.
        logInfo("Yandex interstitial failed to load");
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public boolean showInterstitialAd(Activity activity) {
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            // Returns true once show is requested; the stored ad is left in the field.
            ad.show(activity);
            return true;
        }
        return false;
    }

    private static final void logInitializedMessage(YandexAdsProxy proxy) {
        proxy.logInfo("Yandex ads initialized");
    }

    /**
     * Public entry point used by the initialization callback in the constructor.
     */
    public static void logInitialized(YandexAdsProxy proxy) {
        logInitializedMessage(proxy);
    }

    /**
     * Writes info-level messages under LOGTAG.
     */
    private final void logInfo(final String msg) {
        String tag = LOGTAG;
        Log.i(tag, msg);
    }
}
