/*
 * Serves banner and interstitial ads and runs the consent flow that decides whether ads may be
 * requested. A consent update is submitted to the consent store's executor, and the permission
 * read back is cached in canShowAds. That flag gates banner loading and, when sensitive data is
 * collected, interstitial loading. Banners are built per activity, sized from the window width,
 * and kept in bannerViews so hide, unhide and destroy can find the one that belongs to an
 * activity. Interstitials use a loaded flag that each load clears and each show consumes.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import com.miberen.mapapp.SovietMilitaryMapsActivity;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class AdMobAdsProvider extends adViewHandler {
    public final String interstitialAdUnitId;
    /**
     * Read by showInterstitialAd only while interstitialLoaded is true; a null here is skipped but
     * the ad still counts as shown.
     */
    public LoadedInterstitial interstitialAd;
    public boolean interstitialLoaded;
    /**
     * Cached result of the consent store's canRequestAds, refreshed on each consent check and
     * false until the first check runs.
     */
    public boolean canShowAds;
    /**
     * Keyed by activity; loadAndAddBannerToContainer writes the entry, and hide, unhide and
     * destroy look it up for their activity.
     */
    public final HashMap bannerViews;

    public AdMobAdsProvider(Context context, String bannerAdUnitId, String interstitialAdUnitId) {
        super(bannerAdUnitId);
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.bannerViews = new HashMap();
        TaskDispatcher primaryDispatcher = CoroutineDispatchers.main;
        // Startup work runs on a background scope, so the constructor returns without waiting for
        // it.
        CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.BACKGROUND), null, new StartupTask(context, null, (byte) 1), 3);
    }

    @Override
    public final void checkCanShowAdsOrShowConsentConfigDialog(final Activity activity, Function1 resultCallback) {
        Context appContext = activity.getApplicationContext();
        RequestSettings instance = new RequestSettings((byte)10);
        ConsentInfoStore ccMgr = (ConsentInfoStore) ((ComponentProvider) UmpComponents.from(appContext).consentInfoProvider).get();
        // Both casts are preconditions: the activity must be a SovietMilitaryMapsActivity and the
        // callback a ConsentResultCallback, or a ClassCastException is thrown before any request
        // is made.
        SovietMilitaryMapsActivity mapsActivity = (SovietMilitaryMapsActivity) activity;
        ConsentResultCallback callback = (ConsentResultCallback) resultCallback;
        ConsentUpdateSuccessListener consentInfoUpdateSuccessListener = new ConsentUpdateSuccessListener(mapsActivity, this, callback, ccMgr);
        ConsentUpdateFailureListener consentInfoUpdateFailureListener = new ConsentUpdateFailureListener(this, mapsActivity, callback);

        // The started flag is set under the store's lock, and the request time is queued, before
        // the update task is submitted.
        synchronized (ccMgr.stateLock) {
            ccMgr.requestStarted = true;
        }
        ccMgr.requestParameters = instance;
        ((Queue)ccMgr.requestTimes.timestamps.get()).add(Long.valueOf(System.currentTimeMillis()));
        UmpComponents components = ccMgr.components;
        ConsentUpdateTask consentRequest = new ConsentUpdateTask(components, activity, instance, consentInfoUpdateSuccessListener, consentInfoUpdateFailureListener, (byte)6, false);
        Executor executor = (Executor)components.executor;
        executor.execute(consentRequest);
        // This is read right after the update is submitted, so it reflects whatever consent state
        // the store holds now; the outcome of this update goes to the success and failure
        // listeners.
        canShowAds = ccMgr.canRequestAds();

        SovietMilitaryMapsActivity resultActivity = (SovietMilitaryMapsActivity) callback.activity;
        // A banner loads straight away only when the cached permission allows it, on the activity
        // taken from the callback rather than from the argument.
        if (isAllowedToShowAds()) {
            resultActivity.loadAdBanner();
        }
    }

    @Override
    public final void destroyAdView(Activity activity) {
        super.destroyAdView(activity);
        BannerView standardAdView = (BannerView) bannerViews.get(activity);
        if (standardAdView != null) {
            standardAdView.destroy();
            bannerViews.remove(activity);
        }
    }

    @Override
    public final void hideBanner(Activity activity) {
        super.hideBanner(activity);
        BannerView standardAdView = (BannerView) bannerViews.get(activity);
        // Only a banner that is currently shown is faded out, so a repeated hide does nothing.
        if (standardAdView != null && standardAdView.isShown()) {
            fadeOutBannerToGone(activity, standardAdView);
        }
    }

    @Override
    public final boolean isAllowedToShowAds() {
        return canShowAds;
    }

    @Override
    public final void loadAndAddBannerToContainer(Activity activity, LinearLayout container, AdFreeBannerCallback adListener) {
        BannerView adView = new BannerView(activity);
        adView.setAdUnitId(getBannerAdUnitId());

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int adWidthPixels = displayMetrics.widthPixels;
        // On API 30 and above the width comes from the current window's bounds rather than from
        // the whole display; older versions use the display width.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            adWidthPixels = windowMetrics.getBounds().width();
        }
        // Pixels are converted to dp, e.g. a 1080 px window at density 2.75 gives a 392 dp ad
        // width.
        int adWidth = (int) (((float) adWidthPixels) / displayMetrics.density);

        BannerSize defaultSize = BannerSize.DEFAULT;
        AdSizeHelper sizeHelper = AdSizeSupport.shared;
        Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : activity)
                .getResources();
        DisplayMetrics screenMetrics;
        int screenHeightDp;
        // If the resources, display metrics or configuration are missing, the height is -1, which
        // selects BannerSize.INVALID below.
        if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeightDp = Math.round(screenMetrics.heightPixels / screenMetrics.density);
        } else {
            screenHeightDp = -1;
        }
        BannerSize bannerSize;
        if (screenHeightDp == -1) {
            bannerSize = BannerSize.INVALID;
        } else {
            // height scales with the width, capped at 15% of the screen height and never below 50
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            // Widths fall into bands: above 655 dp the height scales by 728x90, 633 to 655 uses
            // 81, 527 to 632 scales by 468x60, 433 to 526 uses 68, and narrower widths scale by
            // 320x50, e.g. 392 dp takes the 320x50 band.
            int height = Math.max(Math.min(adWidth > 655 ? AdUtils.scaleHeight(adWidth, 728.0F, 90.0F)
                    : adWidth > 632 ? 81 : adWidth > 526 ? AdUtils.scaleHeight(adWidth, 468.0F, 60.0F) : adWidth > 432 ? 68 : AdUtils.scaleHeight(adWidth, 320.0F, 50.0F), maxHeight),
                    50);
            bannerSize = new BannerSize(adWidth, height);
        }
        bannerSize.adaptive = true;

        adView.setAdSize(bannerSize);
        // The container is emptied first, so it holds only the new banner.
        container.removeAllViews();
        container.addView(adView);

        CompositeAdapter adapter = new CompositeAdapter((byte)2);
        AdLoadRequest adRequest = new AdLoadRequest(adapter);

        // Without a listener the banner still loads, but no load or failure events are forwarded.
        if (adListener != null) {
            adView.setAdListener(new BannerLoadListener(adListener, adView, this, activity));
        }

        adView.loadAd(adRequest);
        bannerViews.put(activity, adView);
    }

    @Override
    public final void loadInterstitialAd(Activity activity) {
        // The request is skipped only when sensitive data is collected and consent has not allowed
        // ads; otherwise it goes out even before any consent check.
        if (getCollectsSensitiveData() && !canShowAds) {
            return;
        }
        // The flag is cleared before the request so that showInterstitialAd cannot show the
        // previous ad while the new one loads.
        interstitialLoaded = false;
        CompositeAdapter adapter = new CompositeAdapter((byte)2);
        AdLoadRequest adRequest = new AdLoadRequest(adapter);
        InterstitialLoadCallback callback = new InterstitialLoadCallback(this);
        InterstitialLoader.load(activity, interstitialAdUnitId, adRequest, callback);
    }

    @Override
    public final void showAdsPrivacyOptionForm(Activity activity, Function1 callback) {
        PrivacyFormDismissListener consentFormDismissedListener = new PrivacyFormDismissListener(callback);
        FormLoader formLoader = (FormLoader) ((ComponentProvider) UmpComponents.from(activity).formLoaderProvider).get();
        // This must run on the main thread, and the check comes before any consent state is read.
        MainThreadUtils.checkMainThread();
        ConsentInfoStore consentInfoStore = (ConsentInfoStore) ((ComponentProvider) UmpComponents.from(activity).consentInfoProvider).get();
        // With no consent store the listener is posted with code 0 and nothing else happens.
        if (consentInfoStore == null) {
            MainThreadUtils.HANDLER.post(new DismissCallbackTask(consentFormDismissedListener, (byte) 0));
            return;
        }
        Object currentForm = consentInfoStore.formStore.current.get();
        int status = 1;
        // Reads the saved privacy-options requirement status, which counts as 1 until a consent
        // update has been called. Together with the inner check, the form is shown only when a
        // current form exists and that status is not 2.
        if (currentForm != null || (!consentInfoStore.consentInfoUpdateHasBeenCalled() ? 1 : AdUtils.parseRequirementStatus(consentInfoStore.storage.preferences.getString("privacy_options_requirement_status", "UNKNOWN"))) == 2) {
            // A status of 2 posts code 2 without showing anything.
            if ((consentInfoStore.consentInfoUpdateHasBeenCalled() ? AdUtils.parseRequirementStatus(consentInfoStore.storage.preferences.getString("privacy_options_requirement_status", "UNKNOWN")) : status) == 2) {
                MainThreadUtils.HANDLER.post(new DismissCallbackTask(consentFormDismissedListener, (byte) 2));
                return;
            }
            PrivacyForm consentForm = (PrivacyForm) formLoader.loadedForm.get();
            // If the loader holds no form, code 3 is posted instead.
            if (consentForm == null) {
                MainThreadUtils.HANDLER.post(new DismissCallbackTask(consentFormDismissedListener, (byte) 3));
                return;
            }

            consentForm.show(activity, consentFormDismissedListener);
            // After the form is shown, a loader task is queued on the loader's own executor.
            formLoader.executor.execute(new FormLoaderTask(formLoader, (byte) 14));
            return;
        }
        // When there is no current form and the status is not 2, code 1 is posted at once, and
        // then a retry of the consent update may start.
        MainThreadUtils.HANDLER.post(new DismissCallbackTask(consentFormDismissedListener, (byte) 1));
        if (consentInfoStore.consentInfoUpdateHasBeenCalled()) {
            boolean retryInProgress;
            synchronized (consentInfoStore.retryLock) {
                retryInProgress = consentInfoStore.retryRequestIsInProgress;
            }
            // The retry runs only after a first update and when none is already running. It reuses
            // the stored request parameters with the retry listeners.
            if (!retryInProgress) {
                synchronized (consentInfoStore.retryLock) {
                    consentInfoStore.retryRequestIsInProgress = true;
                }
                UmpComponents components = consentInfoStore.components;
                RequestSettings parameters = consentInfoStore.requestParameters;
                RetrySuccessListener successListener = new RetrySuccessListener(consentInfoStore, (byte) 20);
                RetryFailureListener failureListener = new RetryFailureListener(consentInfoStore, (byte) 23);
                ConsentUpdateTask consentRequestParameters = new ConsentUpdateTask(components, activity, parameters, successListener, failureListener, (byte)6, false);
                ((Executor)components.executor).execute(consentRequestParameters);
                return;
            }
        }
        boolean updateCalled = consentInfoStore.consentInfoUpdateHasBeenCalled();
        boolean retryInProgress;
        synchronized (consentInfoStore.retryLock) {
            retryInProgress = consentInfoStore.retryRequestIsInProgress;
        }
        // Reached when no retry was started; the log records both conditions that decide it.
        Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + updateCalled + ", retryRequestIsInProgress=" + retryInProgress);
    }

    @Override
    public final boolean showInterstitialAd(Activity activity) {
        // Returns true whenever the flag was set, even if the ad reference was null, and clears
        // the flag so each loaded ad is shown at most once.
        if (interstitialLoaded) {
            LoadedInterstitial ad = interstitialAd;
            if (ad != null) {
                ad.show(activity);
            }
            interstitialLoaded = false;
            return true;
        }
        return false;
    }

    @Override
    public final void unhideBanner(Activity activity) {
        super.unhideBanner(activity);
        BannerView standardAdView = (BannerView) bannerViews.get(activity);
        // Visibility 8 is View.GONE, so only a gone banner is faded back in.
        if (standardAdView != null && standardAdView.getVisibility() == 8) {
            fadeInBannerToVisible(activity, standardAdView);
        }
    }
}
