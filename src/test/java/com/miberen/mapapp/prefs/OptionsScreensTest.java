package com.miberen.mapapp.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class OptionsScreensTest {
    private static PreferenceFragmentCompat prefs(AppCompatActivity act) {
        return (PreferenceFragmentCompat) act.getSupportFragmentManager().findFragmentByTag("pref_frag");
    }

    private static AppCompatActivity start(Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        return (AppCompatActivity) Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup().get();
    }

    @Test
    public void eachScreenOpensFromTheOptionsAndShowsItsPreferences() throws Exception {
        V11OptionsActivity options = Robolectric.setupActivity(V11OptionsActivity.class);
        String[][] screens = {
                {"prefs_units", "cb_units_list"}, {"prefs_map", "cb_scale"}, {"prefs_map_zoom", "cb_tap_zoom"},
                {"prefs_map_marker", "mrkr.lng_clck"}, {"prefs_datafields", "cb.df.goto"},
                {"prefs_gridoverlays", "list_gridoverlay_type"}, {"prefs_share_waypoints", "cb_share_wp_text_include_coordinates"},
                {"prefs_cache_map", "cb_cachemap_restart_on_failures"}, {"prefs_locate_me", "pkey_wf_locate_me"},
                {"prefs_trackingservice", "pkey_ts_alts_in_msl"}, {"prefs_after_track_save", "pkey_wf_track_save"},
                {"prefs_colors_and_styles", "prefs_route_style"},
        };
        for (String[] s : screens) {
            prefs(options).findPreference(s[0]).performClick();
            Intent next = shadowOf(options).getNextStartedActivity();
            AppCompatActivity screen = start(next);
            assertNotNull(s[0], prefs(screen).findPreference(s[1]));
        }
        // the tablet entry is always taken off the options screen
        assertEquals(null, prefs(options).findPreference("prefs_tablet"));
    }

    @Test
    public void languageChangeAsksForRestart() {
        V11OptionsActivity options = Robolectric.setupActivity(V11OptionsActivity.class);
        ListPreference language = prefs(options).findPreference("cb_custom_locale");
        language.setValue("de");
        ShadowLooper.idleMainLooper();
        assertTrue(options.getSupportFragmentManager().findFragmentByTag("dlg") instanceof DialogFragment);
    }

    @Test
    public void chosenCacheRootIsStoredAfterConfirming() {
        V11OptionsActivity options = Robolectric.setupActivity(V11OptionsActivity.class);
        prefs(options).findPreference("tileCacheRoot").performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog roots = (AlertDialog) ((DialogFragment) options.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        String chosen = (String) roots.getListView().getItemAtPosition(0);
        roots.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ((DialogFragment) options.getSupportFragmentManager().findFragmentByTag("dlg")).getDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(chosen, ((SettingsFragment) prefs(options)).getPreferences().getString("sdcard.cache.root", null));
    }
}
