/*
 * Robolectric tests of the options activity and the screens reached from it. prefs() finds a
 * screen's PreferenceFragmentCompat and start() builds whichever activity an intent names, so a
 * clicked entry can be followed to the screen it opens. Further tests cover these cases: a
 * language change asks for a restart; a chosen cache root is stored after a confirmation dialog; a
 * units change alters how the map's scale bar is drawn; the voice screen lists engine voices once
 * the engine is initialised. The tests share state through the default shared preferences and the
 * static FormatUtils.units.
 */
package com.miberen.mapapp.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.miberen.mapapp.SovietMilitaryMapsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLooper;

import run.BoundServices;
import unnamed.AppUtils;
import unnamed.FormatUtils;
import unnamed.ScaleBarOverlay;
import unnamed.SettingsFragment;
import unnamed.TtsViewModel;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OptionsScreensTest {
    /** The screen's preferences (the style screens hold them beside their map preview). */
    private static PreferenceFragmentCompat prefs(AppCompatActivity act) {
        // Returns the first PreferenceFragmentCompat in the manager's list, or null, which makes
        // callers throw when they look up a preference.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) {
                return (PreferenceFragmentCompat) f;
            }
        }
        return null;
    }

    private static AppCompatActivity start(Intent intent) throws Exception {
        // The activity class is loaded by the name in the intent's component; an unknown name
        // throws ClassNotFoundException, and the cast to an Activity subclass is unchecked.
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        return (AppCompatActivity) Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup().get();
    }

    @Test
    public void eachScreenOpensFromTheOptionsAndShowsItsPreferences() throws Exception {
        V11OptionsActivity options = Robolectric.setupActivity(V11OptionsActivity.class);
        // Each pair is the entry key to click and a preference key that the opened screen must
        // hold.
        String[][] screens = {
                {"prefs_units", "cb_units_list"}, {"prefs_map", "cb_scale"}, {"prefs_map_zoom", "cb_tap_zoom"},
                {"prefs_map_marker", "mrkr.lng_clck"}, {"prefs_datafields", "cb.df.goto"},
                {"prefs_gridoverlays", "list_gridoverlay_type"}, {"prefs_share_waypoints", "cb_share_wp_text_include_coordinates"},
                {"prefs_cache_map", "cb_cachemap_restart_on_failures"}, {"prefs_locate_me", "pkey_wf_locate_me"},
                {"prefs_trackingservice", "pkey_ts_alts_in_msl"}, {"prefs_after_track_save", "pkey_wf_track_save"},
                {"prefs_map_waypoints", "wp.size_100"}, {"prefs_colors_and_styles", "prefs_route_style"},
                // the style screens with a map preview, opened from colours and styles
                {"prefs_tracklive_style", "pref_live_track_style_color"}, {"prefs_route_style", "pref_route_style_color"},
                {"prefs_route_nav_style", "pref_route_nav_style_color"}, {"prefs_locoverlay_style", "pref_loc_overlay_style_color"},
                {"prefs_gridoverlay_style", "pref_gridoverlay_line_color"},
        };
        AppCompatActivity from = options;
        for (String[] s : screens) {
            // Clicking the entry starts an activity; Robolectric records the intent instead of
            // launching it, and getNextStartedActivity hands it back.
            prefs(from).findPreference(s[0]).performClick();
            Intent next = shadowOf(from).getNextStartedActivity();
            AppCompatActivity screen = start(next);
            assertNotNull(s[0], prefs(screen).findPreference(s[1]));
            // Once the colours-and-styles screen is open, it becomes the origin for every
            // remaining row, so the style rows must come after it in the array.
            from = s[0].equals("prefs_colors_and_styles") ? screen : from;
        }
        // the tablet entry is always taken off the options screen
        assertEquals(null, prefs(options).findPreference("prefs_tablet"));
    }

    @Test
    public void languageChangeAsksForRestart() {
        V11OptionsActivity options = Robolectric.setupActivity(V11OptionsActivity.class);
        ListPreference language = prefs(options).findPreference("cb_custom_locale");
        // Setting the list value fires its change handling, and idling the looper lets the restart
        // dialog be added under the tag "dlg".
        language.setValue("de");
        ShadowLooper.idleMainLooper();
        assertTrue(options.getSupportFragmentManager().findFragmentByTag("dlg") instanceof DialogFragment);
    }

    @Test
    public void chosenCacheRootIsStoredAfterConfirming() {
        V11OptionsActivity options = Robolectric.setupActivity(V11OptionsActivity.class);
        // Two dialogs follow: a list of roots tagged "dialog", then a confirmation tagged "dlg".
        prefs(options).findPreference("tileCacheRoot").performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog roots = (AlertDialog) ((DialogFragment) options.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        // The first root's text is captured before it is clicked, so the stored value can be
        // compared with it.
        String chosen = (String) roots.getListView().getItemAtPosition(0);
        roots.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ((DialogFragment) options.getSupportFragmentManager().findFragmentByTag("dlg")).getDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(chosen, ((SettingsFragment) prefs(options)).getPreferences().getString("sdcard.cache.root", null));
    }

    /** Imperial units chosen while the map is open: the map's scale bar then stands for round feet or miles. */
    @Test
    public void changedUnitsReachTheMapsScaleBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the cache root's file system fixed block counts in Robolectric's StatFs shadow
        // before the map activity starts.
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(app), 1000, 1000, 1000);
        BoundServices.register(app);
        SovietMilitaryMapsActivity map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ScaleBarOverlay bar = (ScaleBarOverlay) map.overlayManager.getOverlay(11);
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        // The map view needs a size before the bar can be drawn for it.
        map.getMapView().layout(0, 0, 512, 512);
        bar.draw(new Canvas(bitmap), map.getMapView(), null, null);
        // commit() writes synchronously, so the next draw already sees units "2".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("cb_units_list", "2").commit();
        bar.draw(new Canvas(bitmap), map.getMapView(), null, null);
        // The bar's drawn width in pixels times the map's metres per pixel gives the ground
        // distance it stands for.
        double metres = bar.lastBarWidth * map.getMapView().getMetersPerPixel();
        // Distances of at least one mile (1609.344 m) count in miles, shorter ones in feet (0.3048
        // m); for example 1200 m gives about 3937 ft.
        double count = metres / (metres >= 1609.344 ? 1609.344 : 0.3048);
        // Divides by the power of ten of the count's magnitude, e.g. 500 gives log10 2.7, floor 2
        // and lead 5; the added 0.01 lets a count a hair below a power of ten, such as 999.9,
        // round to lead 1.
        double lead = count / Math.pow(10, Math.floor(Math.log10(count) + 0.01));
        // Set to 1 before the assertion runs, so the static holds 1 afterwards whether or not the
        // test passes.
        FormatUtils.units = 1;
        // The lead must lie within 5% of a whole number, and that number must be 1, 2 or 5.
        assertTrue(count + " ft or mi", Math.abs(lead - Math.round(lead)) < 0.05 * lead && "125".contains(String.valueOf(Math.round(lead))));
    }

    /**
     * The voice entry stays off the options unless the full version is bought; started by its intent,
     * the voice screen lists the engine's voices of the locale's language once the engine is ready.
     */
    @Test
    public void voiceScreenListsTheEnginesVoicesOfTheLanguage() {
        V11OptionsActivity options = Robolectric.setupActivity(V11OptionsActivity.class);
        // The voice entry is absent from the options in this edition.
        assertEquals(null, prefs(options).findPreference("prefs_tts_voice"));
        // Only the US voice is expected in the list, so the German voice shows that voices of
        // other languages are left out.
        Voice english = new Voice("en-us-1", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, Collections.emptySet());
        ShadowTextToSpeech.addVoice(english);
        ShadowTextToSpeech.addVoice(new Voice("de-de-1", Locale.GERMANY, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, Collections.emptySet()));
        TTSVoiceSelectionActivity screen = Robolectric.buildActivity(TTSVoiceSelectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TtsViewModel model = screen.getViewModel();
        // Before the engine reports ready, the model is loading.
        assertTrue(model.loading.getValue());
        ShadowTextToSpeech engine = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Calling the captured init listener with SUCCESS acts as the engine becoming ready.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        // copyOf turns the model's collection into a list comparable with List.of.
        assertEquals(List.of(english), List.copyOf(model.voices));
        assertEquals(Boolean.FALSE, model.loading.getValue());
    }
}
