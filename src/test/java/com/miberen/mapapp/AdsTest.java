package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import unnamed.adViewHandler;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerSlotGetsTheProvidersViewAndTheAppStaysUnpaid() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Locale before = Locale.getDefault();
        SovietmapsMapAppSpecifics specifics = new SovietmapsMapAppSpecifics();
        adViewHandler handler;
        try {
            Locale.setDefault(new Locale("ru"));
            handler = specifics.getAdHandler(activity);
        } finally {
            Locale.setDefault(before);
        }
        assertTrue(handler instanceof YandexAdsProxy);
        assertTrue(handler.isAllowedToShowAds());
        LinearLayout container = new LinearLayout(activity);
        handler.loadAndAddBannerToContainer(activity, container, null);
        handler.loadAndAddBannerToContainer(activity, container, null);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof BannerAdView);
        // a banner that loads no ad takes no height
        container.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        assertEquals(0, container.getChildAt(0).getMeasuredHeight());
        handler.loadInterstitialAd(activity);
        assertFalse(handler.showInterstitialAd(activity));

        assertFalse(specifics.hasFullVersion(activity));
        Object bought = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> specifics.createPurchaseDialog(activity, cont));
        assertEquals(Boolean.FALSE, bought);
        assertFalse(specifics.hasFullVersion(activity));
    }

    /** Settings' data protection entry opens the consent status with the ads' app id. */
    @Test
    public void consentStatusScreenShowsTheStoredStatus() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        com.miberen.mapapp.prefs.V11OptionsActivity options = Robolectric.setupActivity(com.miberen.mapapp.prefs.V11OptionsActivity.class);
        for (Fragment f : options.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) {
                ((PreferenceFragmentCompat) f).findPreference("pkey_dataprotection").performClick();
            }
        }
        Intent intent = shadowOf(options).getNextStartedActivity();
        assertEquals(options.getString(R.string.admob_app_id), intent.getStringExtra("appId"));
        Activity activity = Robolectric.buildActivity(ConsentStatusActivity.class, intent).setup().get();
        assertEquals("Personalized", ((TextView) activity.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void goProOpensTheStorePageOfThePaidEdition() {
        GoProActivity activity = Robolectric.buildActivity(GoProActivity.class).setup().get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.miberen.sovietmaps", started.getDataString());
        assertTrue(activity.isFinishing());
    }
}
