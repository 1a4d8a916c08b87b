/*
 * Drives the add-waypoint-from-coordinates screen under Robolectric. Each test types a coordinate
 * into the fields of the format the spinner picks and presses the parse button. Most then wait for
 * the screen's coord field to fill, since the parse result comes back through the main looper.
 * Later steps act on that parsed coordinate: the save menu item or a second press opens the name
 * dialog under the tag "dialog", and confirming it writes to the waypoint store. Tests that should
 * not reach the network switch the reverse-geocode preference off, and those that need an address
 * or a height point the lookup URLs at a local TileServer.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import tileserver.TileServer;
import unnamed.TextInputDialogFragment;
import unnamed.Waypoint;
import unnamed.WaypointStore2;

/** Adding a waypoint from typed coordinates, as the waypoint list opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddWaypointFromCoordinatesTest {
    /** Runs the main looper until the typed coordinates are parsed (the lookup runs off it). */
    private static void awaitParse(AddWaypointFromCoordinatesActivity screen) throws InterruptedException {
        // Polls at most 200 times with a 25 ms sleep, so it returns quietly after about 5 s and
        // leaves coord null. Idling the main looper on each pass runs whatever the lookup has
        // posted back.
        for (int i = 0; i < 200 && screen.coord == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void typedLatLonIsParsedAndSavedAsNamedWaypoint() throws Exception {
        // Starts from an empty waypoint store, so the single row read at the end can only be this
        // test's.
        WaypointMapTest.emptyStore(RuntimeEnvironment.getApplication());
        // With reverse geocoding off, the parse asks no server for an address. commit writes at
        // once, so the screen reads the value when it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("wp.reverse_geocode", false).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddWaypointFromCoordinatesActivity.class);
        // setup() takes the activity through create, start and resume, so its views and menu exist
        // before the fields are filled.
        AddWaypointFromCoordinatesActivity screen = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity.class, intent).setup().get();
        screen.latET.setText("48.1");
        screen.lonET.setText("11.5");
        screen.parseButton.performClick();
        awaitParse(screen);
        assertNotNull(screen.coord);

        // Menu item 1 opens the name dialog for the parsed point. The idle runs the fragment
        // transaction, so the tag lookup finds the dialog.
        shadowOf(screen).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button is pressed without typing, so the save uses whatever text the dialog
        // starts with.
        TextInputDialogFragment dialog = (TextInputDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gets the store through its holder so it can be queried after the save.
        WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.get(screen);
        // Waits up to about 5 s for the screen to finish. The list is read only after that point,
        // or after the wait runs out.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // With all filters null the query returns every waypoint, which after the empty start must
        // be exactly one.
        ArrayList points = store.queryWaypointList(null, null, null, null);
        Waypoint saved = (Waypoint) points.get(0);
        assertEquals(1, points.size());
        // The stored location keeps the typed 48.1 and 11.5 to within 1e-9 degrees.
        assertEquals(48.1, saved.location.getLatitude(), 1e-9);
        assertEquals(11.5, saved.location.getLongitude(), 1e-9);
        assertTrue(screen.isFinishing());
    }

    /** Back after a parse offers to save the coordinate, and the screen stays open for the answer. */
    @Test
    public void backAfterParseOffersSaveOnAnOpenScreen() throws Exception {
        WaypointMapTest.emptyStore(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("wp.reverse_geocode", false).commit();
        AddWaypointFromCoordinatesActivity screen = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity.class).setup().get();
        screen.latET.setText("48.1");
        screen.lonET.setText("11.5");
        screen.parseButton.performClick();
        awaitParse(screen);
        // A full back press is a down event followed by an up event. With a parsed coordinate,
        // back opens the save dialog.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The idle runs the dialog's fragment transaction before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(screen.isFinishing());
    }

    /** Types a coordinate and presses the button twice (parse, then save): true when the save dialog opens. */
    private static boolean secondPressOffersSave() throws InterruptedException {
        // A new screen on each call, so each pair of presses starts with no parsed coordinate.
        AddWaypointFromCoordinatesActivity screen = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity.class).setup().get();
        screen.latET.setText("48.1");
        screen.lonET.setText("11.5");
        screen.parseButton.performClick();
        awaitParse(screen);
        // This press comes after coord is set, which makes the button offer the save instead of
        // parsing again.
        screen.parseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by the same "dialog" tag the save path uses.
        return screen.getSupportFragmentManager().findFragmentByTag("dialog") != null;
    }

    /** The free edition holds 10 waypoints: with 9 stored the button offers the save, with 10 it does not. */
    @Test
    public void buttonOffersSaveBelowTheFreeWaypointLimitOnly() throws Exception {
        WaypointMapTest.emptyStore(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("wp.reverse_geocode", false).commit();
        // Fills the store directly, without the screen, to bring it to the edges of the limit.
        WaypointStore2 store = WaypointStore2.waypointBuilder.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 9; i++) {
            // Nine points from 50.0 to 50.8 north, 0.1 degree apart.
            store.insertWaypoint(new Waypoint(50.0 + i * 0.1, 10.0, 0L, "Point " + i), false);
        }
        // With 9 stored, the same type-and-press-twice sequence opens the dialog.
        assertTrue(secondPressOffersSave());
        // The tenth insert reaches the limit of 10, so the same sequence must no longer open the
        // dialog.
        store.insertWaypoint(new Waypoint(51.0, 10.0, 0L, "Point 9"), false);
        assertFalse(secondPressOffersSave());
    }

    /**
     * Reverse geocoding is on and its URL points at a local TileServer. The address found for the
     * typed point fills the name dialog's suggestions.
     */
    @Test
    public void addressFoundForTypedCoordinatesIsOfferedAsNameAndDescription() throws Exception {
        // try-with-resources closes the server when the test ends, even if an assertion fails.
        try (TileServer server = new TileServer()) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("wp.reverse_geocode", true)
                    .putString("source_url.reverse_geocode", server.baseUrl() + "/reverse").commit();
            AddWaypointFromCoordinatesActivity screen = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity.class).setup().get();
            screen.latET.setText("52.5163");
            screen.lonET.setText("13.3777");
            screen.parseButton.performClick();
            awaitParse(screen);
            // The address arrives after the coordinate, so a second wait polls coord.address.
            // awaitParse has already made coord non-null at this point.
            for (int i = 0; i < 200 && screen.coord.address == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }

            // Opens the name dialog only after the address is there, so its arguments carry it.
            shadowOf(screen).clickMenuItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            TextInputDialogFragment dialog = (TextInputDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
            // The dialog's arguments hold the suggestions under "text.sugs": entry 0 is offered as
            // the name and entry 1 as the description.
            String[] suggestions = dialog.requireArguments().getStringArray("text.sugs");
            assertEquals("Pariser Platz", suggestions[0]);
            assertEquals("Mitte, Berlin, Germany", suggestions[1]);
        }
    }

    /**
     * The height of the typed point comes from the elevation URL on the local TileServer and is
     * shown in altTV.
     */
    @Test
    public void heightOfTypedCoordinatesIsShown() throws Exception {
        try (TileServer server = new TileServer()) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("wp.reverse_geocode", false)
                    .putString("source_url.elevation", server.baseUrl() + "/elevation").commit();
            AddWaypointFromCoordinatesActivity screen = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity.class).setup().get();
            screen.latET.setText("48.1374");
            screen.lonET.setText("11.5755");
            screen.parseButton.performClick();
            // There is no awaitParse here. The wait is on altTV turning visible, which marks that
            // the height has arrived.
            for (int i = 0; i < 200 && screen.altTV.getVisibility() != android.view.View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals("Altitude: 519 m", screen.altTV.getText().toString());
        }
    }

    /**
     * Spinner position 3 switches the input to the UTM zone, easting and northing fields.
     */
    @Test
    public void typedUtmIsParsedToItsPosition() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("wp.reverse_geocode", false).commit();
        AddWaypointFromCoordinatesActivity screen = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity.class).setup().get();
        screen.coordFormatSpinner.setSelection(3);
        // The idle lets the selection listener show those fields before they are filled.
        shadowOf(Looper.getMainLooper()).idle();
        screen.utmZoneET.setText("33U");
        screen.eastingET.setText("389918");
        screen.northingET.setText("5819762");
        screen.parseButton.performClick();
        awaitParse(screen);
        // Zone 33U, easting 389918 and northing 5819762 land near 52.51684 N, 13.37768 E. The 1e-5
        // degree tolerance is about a metre.
        assertEquals(52.516840, screen.coord.lat, 1e-5);
        assertEquals(13.377683, screen.coord.lon, 1e-5);
    }

    /**
     * Spinner position 4 selects the MGRS field.
     */
    @Test
    public void mgrsIsParsedAndTextThatIsNoMgrsIsRefused() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("wp.reverse_geocode", false).commit();
        AddWaypointFromCoordinatesActivity screen = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity.class).setup().get();
        screen.coordFormatSpinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected latitude and longitude are the same as in the UTM test, with a looser 1e-4
        // degree tolerance.
        screen.mgrsET.setText("33U UU 89918 19762");
        screen.parseButton.performClick();
        awaitParse(screen);
        assertEquals(52.516840, screen.coord.lat, 1e-4);
        assertEquals(13.377683, screen.coord.lon, 1e-4);

        // A zone followed by a single five-digit group, with no square letters and no second
        // group, is refused.
        screen.mgrsET.setText("33U 89918");
        screen.parseButton.performClick();
        // The refusal is checked right after the click with no wait: the error is set on the MGRS
        // field itself.
        assertEquals(screen.getString(R.string.err_invalid_format), String.valueOf(screen.mgrsET.getError()));
    }

    /** 10.7 degrees read in degrees, minutes and seconds: 10 42 0, not 10 41 60. */
    @Test
    public void typedLatitudeShowsWholeMinutesInDegMinSec() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("wp.reverse_geocode", false).commit();
        AddWaypointFromCoordinatesActivity screen = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity.class).setup().get();
        screen.latET.setText("10.7");
        screen.lonET.setText("11.5");
        screen.parseButton.performClick();
        awaitParse(screen);
        // Switching to position 2 after the parse fills the degrees, minutes and seconds fields
        // from the parsed coordinate.
        screen.coordFormatSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // In double arithmetic 10.7 - 10 is 0.6999999999999993, and times 60 that gives
        // 41.99999999999996. A plain floor would show 41 minutes and then about 60 seconds, so 42
        // and 0 show the value was rounded before being split.
        assertEquals("42", screen.latMinET.getText().toString());
        assertEquals("0", screen.latSecET.getText().toString());
    }

    /** 0° 30' with W checked lies half a degree west of Greenwich. */
    @Test
    public void degreesMinutesWithZeroDegreesKeepTheCheckedHemisphere() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("wp.reverse_geocode", false).commit();
        AddWaypointFromCoordinatesActivity screen = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity.class).setup().get();
        // Position 1 shows the degrees-and-minutes fields.
        screen.coordFormatSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        screen.latDegET.setText("51");
        screen.latMinET.setText("30");
        screen.lonDegET.setText("0");
        screen.lonMinET.setText("30");
        // The click flips the longitude toggle to W. With 0 degrees the number carries no sign, so
        // only the toggle can make the result negative.
        screen.tbLonEW.performClick();
        screen.parseButton.performClick();
        awaitParse(screen);
        // 51 + 30/60 = 51.5 north, and 0 + 30/60 = 0.5, which W turns into -0.5.
        assertEquals(51.5, screen.coord.lat, 1e-9);
        assertEquals(-0.5, screen.coord.lon, 1e-9);
    }

    /**
     * 86 lies above 85, so the parse stops with an error on the latitude field and leaves no
     * coordinate.
     */
    @Test
    public void latitudeBeyond85IsRefusedWithRangeError() throws Exception {
        AddWaypointFromCoordinatesActivity screen = Robolectric.buildActivity(AddWaypointFromCoordinatesActivity.class).setup().get();
        screen.latET.setText("86");
        screen.lonET.setText("11.5");
        screen.parseButton.performClick();
        // A single idle is enough: the refusal is checked without waiting for a parse result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.err_out_of_range), String.valueOf(screen.latET.getError()));
        assertNull(screen.coord);
    }
}
