/*
 * Checks the ad and purchase paths of the free edition under Robolectric. It covers which ad
 * handler the app's specifics pick for the default locale, how that handler fills a banner
 * container and answers for interstitials, and that no purchase takes place. It also checks the
 * consent-status, go-pro and go-pro banner screens, which other screens start by intent; each
 * intent is read from Robolectric's record of started activities and then built by hand. Tests
 * that change process-wide state, the default locale or the night mode, put it back in a finally
 * block.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.miberen.sovietmaps.free.R;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import run.BoundServices;
import unnamed.AdMobAdsProvider;
import unnamed.AppUtils;
import unnamed.BannerView;
import unnamed.adViewHandler;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerSlotGetsTheProvidersViewAndTheAppStaysUnpaid() throws Exception {
        // A plain Activity is enough context for the ad handler and the purchase dialog.
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The default locale is process-wide, so it is saved here and restored in finally even if
        // getAdHandler throws.
        Locale before = Locale.getDefault();
        SovietmapsMapAppSpecifics specifics = new SovietmapsMapAppSpecifics();
        adViewHandler handler;
        try {
            // Under the ru locale the specifics return the YandexAdsProxy asserted below.
            Locale.setDefault(new Locale("ru"));
            handler = specifics.getAdHandler(activity);
        } finally {
            Locale.setDefault(before);
        }
        assertTrue(handler instanceof YandexAdsProxy);
        assertTrue(handler.isAllowedToShowAds());
        LinearLayout container = new LinearLayout(activity);
        // Loading twice into the same container still leaves one child, so repeated calls do not
        // stack banners.
        handler.loadAndAddBannerToContainer(activity, container, null);
        handler.loadAndAddBannerToContainer(activity, container, null);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof BannerAdView);
        // a banner that loads no ad takes no height
        container.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        // AT_MOST lets the view choose any height up to 800, so the 0 is the banner's own choice.
        assertEquals(0, container.getChildAt(0).getMeasuredHeight());
        // An interstitial is requested, but showing it returns false because none loaded here.
        handler.loadInterstitialAd(activity);
        assertFalse(handler.showInterstitialAd(activity));

        assertFalse(specifics.hasFullVersion(activity));
        // createPurchaseDialog is a suspend function, so it is called through runBlocking with the
        // continuation the lambda receives. Here it yields FALSE.
        Object bought = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> specifics.createPurchaseDialog(activity, cont));
        assertEquals(Boolean.FALSE, bought);
        // Even after the dialog, hasFullVersion stays false.
        assertFalse(specifics.hasFullVersion(activity));
    }

    /** Settings' data protection entry opens the consent status with the ads' app id. */
    @Test
    public void consentStatusScreenShowsTheStoredStatus() {
        // The status is stored before the options screen opens, so the status screen has
        // PERSONALIZED to show.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        com.miberen.mapapp.prefs.V11OptionsActivity options = Robolectric.setupActivity(com.miberen.mapapp.prefs.V11OptionsActivity.class);
        // The preference lives in whichever PreferenceFragmentCompat the options screen holds, so
        // every fragment of that type gets the click.
        for (Fragment f : options.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) {
                ((PreferenceFragmentCompat) f).findPreference("pkey_dataprotection").performClick();
            }
        }
        // The click only records a started activity, so the intent is read here and the screen is
        // built from it below.
        Intent intent = shadowOf(options).getNextStartedActivity();
        // The intent's appId extra must be the app's admob_app_id string.
        assertEquals(options.getString(R.string.admob_app_id), intent.getStringExtra("appId"));
        Activity activity = Robolectric.buildActivity(ConsentStatusActivity.class, intent).setup().get();
        // tv_state shows the stored status in readable form.
        assertEquals("Personalized", ((TextView) activity.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void goProOpensTheStorePageOfThePaidEdition() {
        // Setup alone sends the store intent and finishes the screen.
        GoProActivity activity = Robolectric.buildActivity(GoProActivity.class).setup().get();
        // Read from the application's record of started activities.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The data names the paid edition's package on the store.
        assertEquals("market://details?id=com.miberen.sovietmaps", started.getDataString());
        assertTrue(activity.isFinishing());
    }

    /**
     * Outside ru/zh the map takes the AdMob provider: once the consent update allows ads it asks for
     * a banner, none loads, and the slot shows the go-pro banner, which opens the paid edition.
     */
    @Test
    public void mapAsksTheAdMobProviderForItsBannerAndShowsGoProWhereNoneLoads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives StatFs calls on the cache root a file system of 1000 blocks (total, free and
        // available) under Robolectric.
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(app), 1000, 1000, 1000);
        BoundServices.register(app);
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
        // The idle runs work posted during setup, including the consent update and the banner
        // request.
        shadowOf(Looper.getMainLooper()).idle();
        // Outside ru and zh the map's adHandler is the AdMob provider.
        assertTrue(map.adHandler instanceof AdMobAdsProvider);
        LinearLayout slot = map.findViewById(R.id.adview_container);
        assertEquals(1, slot.getChildCount());
        // The child is not the provider's BannerView, because the go-pro banner took the slot when
        // no ad loaded.
        assertFalse(slot.getChildAt(0) instanceof BannerView);
        assertTrue(map.bannerVisible);
        // Drains every start recorded so far, so the read after the click returns only the
        // activity that click starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        slot.getChildAt(0).performClick();
        assertEquals(GoProActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // As with the other provider, an interstitial that did not load is not shown.
        map.adHandler.loadInterstitialAd(map);
        assertFalse(map.adHandler.showInterstitialAd(map));
    }

    @Test
    public void goProBannerScreenOpensTheStorePageAndTogglesDayAndNight() {
        TestGoProAdBannerActivity screen = Robolectric.setupActivity(TestGoProAdBannerActivity.class);
        // The whole banner container is the click target.
        screen.findViewById(R.id.adbanner_container).performClick();
        assertEquals(GoProActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The default night mode is static, so it is saved and restored in finally.
        int before = AppCompatDelegate.getDefaultNightMode();
        try {
            // A click on the toggle while the mode is not night sets MODE_NIGHT_YES.
            screen.findViewById(R.id.btToggleDayNight).performClick();
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        } finally {
            AppCompatDelegate.setDefaultNightMode(before);
        }
    }

    /** A new text on a shown ad-free placeholder is drawn at once. */
    @Test
    public void adFreeViewRedrawsOnNewText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdFreeView view = new AdFreeView(activity, null);
        // Attaches the view to a window, and the idle lays it out, so an invalidate is recorded.
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the flag left by the first layout, so only setText's invalidation counts.
        shadowOf(view).clearWasInvalidated();
        view.setText("Go pro");
        assertTrue(shadowOf(view).wasInvalidated());
    }
}
