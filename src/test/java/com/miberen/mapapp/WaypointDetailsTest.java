/*
 * Tests the waypoint details and editor screens against a waypoint inserted through the
 * WaypointStore2 singleton and passed to the screen by id. The tests cover the name, the
 * coordinate format chosen in preferences, an altitude fetch from a local elevation endpoint, and
 * pictures attached in the editor or from the details menu. Picker results are faked with
 * receiveResult carrying a file Uri. Results that arrive later are awaited by loops that idle the
 * main looper and sleep 25 ms, for at most 200 rounds. The picture tests first clear
 * FileProvider's static path cache, so the provider resolves this test's folders.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tileserver.TileServer;
import unnamed.PhotoFragment;
import unnamed.Waypoint;
import unnamed.WaypointStore2;

/** Waypoint screens: the details of a stored waypoint. */
@RunWith(RobolectricTestRunner.class)
public class WaypointDetailsTest {
    @Test
    public void detailsShowStoredWaypointName() {
        // The cast narrows the singleton returned by getInstance; the id from insertWaypoint is
        // what the screen loads through the wp.id extra.
        WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(RuntimeEnvironment.getApplication());
        long id = store.insertWaypoint(new Waypoint(52.5, 13.4, 0L, "Gate"), false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaypointDetailsActivity.class).putExtra("wp.id", id);
        WaypointDetailsActivity details = Robolectric.buildActivity(WaypointDetailsActivity.class, intent).setup().get();
        // setup() has already taken the activity through its start, so the name must be on screen
        // without any further idling.
        assertEquals("Gate", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void detailsShowCoordinatesInTheFormatTheSettingsChoose() {
        // commit() writes synchronously, so the value is in place before the activity reads it
        // during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_def_coord_format", "pref_def_coords_utm").commit();
        WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(RuntimeEnvironment.getApplication());
        long id = store.insertWaypoint(new Waypoint(52.5, 13.4, 0L, "Gate"), false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaypointDetailsActivity.class).putExtra("wp.id", id);
        WaypointDetailsActivity details = Robolectric.buildActivity(WaypointDetailsActivity.class, intent).setup().get();
        // Longitude 13.4 falls in UTM zone floor((13.4 + 180) / 6) + 1 = 33, and latitude 52.5
        // falls in band U (48° to 56° N); easting and northing follow in metres.
        assertEquals("33U, 391390, 5817855", ((TextView) details.findViewById(R.id.tv_coords_default)).getText().toString());
    }

    /**
     * Opens the details screen for a waypoint id, fully set up.
     */
    private static WaypointDetailsActivity details(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaypointDetailsActivity.class).putExtra("wp.id", id);
        return Robolectric.buildActivity(WaypointDetailsActivity.class, intent).setup().get();
    }

    /** Fetch height data: the height of a place the elevation service knows is shown and stored; at a place it doesn't know, nothing is. */
    @Test
    public void fetchedHeightIsShownAndStoredOnlyWhereTheServiceKnowsThePlace() throws Exception {
        try (TileServer server = new TileServer()) {
            // Points the elevation lookup at the local server's /elevation path.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("source_url.elevation", server.baseUrl() + "/elevation").commit();
            WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(RuntimeEnvironment.getApplication());
            long square = store.insertWaypoint(new Waypoint(48.1374, 11.5755, 0L, "Marienplatz"), false);
            // The second waypoint lies at sea, a place the server has no height for.
            long sea = store.insertWaypoint(new Waypoint(0.5, 0.5, 0L, "Gulf"), false);
            // Both screens stay open, so the outcome of each fetch can be read from its own
            // screen.
            WaypointDetailsActivity atSea = details(sea);
            atSea.findViewById(R.id.bt_fetch_altitude).performClick();
            WaypointDetailsActivity atSquare = details(square);
            atSquare.findViewById(R.id.bt_fetch_altitude).performClick();
            // Keeps polling while the square's flipper is off child 0 or the server has seen fewer
            // than 2 requests, and for at least 40 rounds (about 1 s) so the sea answer also
            // lands; the 200-round cap stops it after about 5 s.
            for (int i = 0; i < 200 && (atSquare.viewFlipper.getDisplayedChild() != 0 || server.requests.size() < 2 || i < 40); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // The height comes back formatted with a metre unit.
            assertEquals("519 m", atSquare.tvAlt.getText().toString());
            // A freshly opened screen shows the same value, which shows it was stored with the
            // waypoint.
            assertEquals("519 m", details(square).tvAlt.getText().toString());
            // The sea screen's flipper stays on child 1, while the square's went back to 0.
            assertEquals(1, atSea.viewFlipper.getDisplayedChild());
            // Nothing was written for the unknown place, so the stored location has no altitude.
            assertFalse(store.getWaypoint(sea).location.hasAltitude());
        }
    }

    /** FileProvider keeps the folders of the first context it served, an earlier test's: they are forgotten. */
    static void forgetEarlierProviderFolders() throws Exception {
        // The field is read by reflection and must be made accessible; getDeclaredField throws
        // NoSuchFieldException if FileProvider has no field of that name, and the static map is
        // fetched with a null target and cleared in place.
        java.lang.reflect.Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map) paths.get(null)).clear();
    }

    /** A stored waypoint and a small picture to pick (the shared files provider forgets earlier tests' folders). */
    private static long gateWithPicture(File picked) throws Exception {
        // Must run before the provider is used in this test; otherwise the folders cached from an
        // earlier test are used.
        forgetEarlierProviderFolders();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 4 × 4 JPEG at quality 90 gives a valid, tiny image file to pick.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(RuntimeEnvironment.getApplication());
        return store.insertWaypoint(new Waypoint(52.5, 13.4, 0L, "Gate"), false);
    }

    /** A picture picked in the editor is copied to the app's pictures and shown through the shared files provider. */
    @Test
    public void pictureAttachedInTheEditorIsShown() throws Exception {
        // The picture is made in the cache dir; the test later expects a copy with the same name
        // under the app's pictures folder.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gate.jpg");
        long id = gateWithPicture(picked);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditWaypointActivity.class).putExtra("wpId", id);
        EditWaypointActivity edit = Robolectric.buildActivity(EditWaypointActivity.class, intent).setup().get();
        // The floating button opens the picker, and the picker's intent is read back so the test
        // can answer it.
        edit.findViewById(R.id.bt_fab).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The picker's answer carries the picked file as its data Uri.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The copy finishes later, and photoUri stays null until the picture is shown.
        for (int i = 0; i < 200 && edit.photoUri == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The Uri that is shown comes from the app's shared files provider, not the file Uri that
        // was picked.
        assertEquals("com.miberen.sovietmaps.free.SharedFilesProvider", edit.photoUri.getAuthority());
        assertTrue(new File(edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "gate.jpg").exists());
    }

    /** A picture picked in the editor and removed again (menu, confirm) before saving is not stored for the waypoint. */
    @Test
    public void pictureRemovedInTheEditorBeforeSavingIsNotStored() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gate.jpg");
        long id = gateWithPicture(picked);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditWaypointActivity.class).putExtra("wpId", id);
        EditWaypointActivity edit = Robolectric.buildActivity(EditWaypointActivity.class, intent).setup().get();
        edit.findViewById(R.id.bt_fab).performClick();
        // The same pick as in the previous test, answered in a single step.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        for (int i = 0; i < 200 && edit.photoUri == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Removing the picture takes the menu item and then the confirm dialog's positive button;
        // the dialog, tagged "dialog", appears after the idle.
        assertTrue(shadowOf(edit).clickMenuItem(234));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("dialog");
        ((android.app.AlertDialog) confirm.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // This idle runs the removal; the Done action on the description field that follows is
        // what this test uses to save the waypoint.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) edit.findViewById(R.id.wp_desc)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(RuntimeEnvironment.getApplication());
        // The removed picture left no photo stored for the waypoint.
        assertTrue(store.getPhotos(id).isEmpty());
    }

    /** The details' "Photo…" (menu item 2): a cancelled pick changes nothing; the picked picture is copied to the app's pictures, shown in place of the map, stored for the waypoint and shown again on the next opening; a second picture picked there is shown in its place. */
    @Test
    public void photoPickedFromTheDetailsIsStoredAndShown() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "porch.jpg");
        long id = gateWithPicture(picked);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaypointDetailsActivity.class).putExtra("wp.id", id);
        WaypointDetailsActivity details = Robolectric.buildActivity(WaypointDetailsActivity.class, intent).setup().get();
        assertTrue(shadowOf(details).clickMenuItem(2));
        // A cancelled result carries no data Intent; afterwards no progress fragment may be left,
        // and the map fragment must still be there.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(details.getSupportFragmentManager().findFragmentByTag("frag_progress"));
        assertNotNull(details.getSupportFragmentManager().findFragmentByTag("frag_map"));
        assertTrue(shadowOf(details).clickMenuItem(2));
        Intent picker = shadowOf(details).getNextStartedActivityForResult().intent;
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The copy is done once the photo fragment has taken the map's place.
        for (int i = 0; i < 200 && details.getSupportFragmentManager().findFragmentByTag("frag_photo") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(new File(details.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "porch.jpg").exists());
        PhotoFragment photo = (PhotoFragment) details.getSupportFragmentManager().findFragmentByTag("frag_photo");
        assertEquals("com.miberen.sovietmaps.free.SharedFilesProvider", photo.photoUri.getAuthority());
        // The image view must hold a decoded bitmap, not just a Uri.
        assertNotNull(((BitmapDrawable) photo.imageView.getDrawable()).getBitmap());
        assertNull(details.getSupportFragmentManager().findFragmentByTag("frag_progress"));
        File shed = new File(picked.getParentFile(), "shed.jpg");
        // A second file with the same content but another name, so the shown photo can be told
        // apart by its path.
        java.nio.file.Files.copy(picked.toPath(), shed.toPath());
        assertTrue(shadowOf(details).clickMenuItem(2));
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shed)));
        // This idle lets the progress fragment appear before the loop waits for it to go away.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && details.getSupportFragmentManager().findFragmentByTag("frag_progress") != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Looked up again, because the second pick may have put a new fragment in place.
        photo = (PhotoFragment) details.getSupportFragmentManager().findFragmentByTag("frag_photo");
        assertTrue(photo.isVisible());
        assertTrue(photo.photoUri.getPath().endsWith("shed.jpg"));
        assertNotNull(((BitmapDrawable) photo.imageView.getDrawable()).getBitmap());
        WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(RuntimeEnvironment.getApplication());
        // Still one photo after two picks: the second pick replaced the first in storage instead
        // of adding to it.
        assertEquals(1, store.getPhotos(id).size());
        // Reopened with the same intent, the screen starts with the photo fragment, so the stored
        // photo is loaded when the screen is created.
        WaypointDetailsActivity again = Robolectric.buildActivity(WaypointDetailsActivity.class, intent).setup().get();
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("frag_photo"));
    }
}
