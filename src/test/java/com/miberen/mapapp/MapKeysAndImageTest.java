/*
 * Runs the main map activity against a local TileServer and checks volume-key zoom, the north-up
 * button and the image export. setUp points the tile URL preference at that server, stores layer
 * id 2 and zoom 9, and starts the map; each test then calls the activity's handlers directly and
 * idles the main looper so animations and posted work complete.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import run.BoundServices;
import tileserver.TileServer;
import unnamed.AppUtils;

/** The main map's volume-key zoom, north-up button and its "save as image" (map rendered to a PNG). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapKeysAndImageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TileServer server;
    private SovietMilitaryMapsActivity map;

    @Before
    public void setUp() throws Exception {
        // File system stats for the cache root and the bound services are registered before the
        // map starts.
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(app), 1000, 1000, 1000);
        BoundServices.register(app);
        server = new TileServer();
        // These preferences are committed before the activity is built so its first create reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("tile_server_url.ggcAll", server.baseUrl() + "/").putLong("map.layer.id", 2)
                .putInt("map.zoom", 9).commit();
        map = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Stops the server each setUp started.
        server.close();
    }

    private void volumeUp() {
        map.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // One second of looper time lets the zoom run to its end before the level is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void volumeKeysZoomOnlyWhileTheSettingIsOn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("cb_zoom_with_volume_buttons", true).commit();
        // With the setting on, one press zooms from the stored 9 to 10; with it off, a second
        // press leaves 10.
        volumeUp();
        assertEquals(10, map.getMapView().getZoomLevel());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("cb_zoom_with_volume_buttons", false).commit();
        volumeUp();
        assertEquals(10, map.getMapView().getZoomLevel());
    }

    @Test
    public void aRotatedMapShowsTheNorthUpButtonWhichTurnsItBack() {
        // A 45 degree turn shows the button; after the click and two seconds of looper time the
        // rotation modulo 360 must be within 0.5 of zero.
        map.getMapView().rotateTo(45f, false, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, map.northUpButton.getVisibility());
        map.northUpButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0f, map.getMapView().getMapRotation() % 360f, 0.5f);
    }

    @Test
    public void saveAsImageWritesThePngAndOffersItToAViewer() throws Exception {
        assertTrue(map.onOptionsItemSelected(new RoboMenuItem(323)));
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle the file must exist; decoding with inJustDecodeBounds reads only type and
        // size, and the width must equal the map view's.
        byte[] png = Files.readAllBytes(new File(app.getFilesDir(), "shared/print.png").toPath());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(png, 0, png.length, size);
        assertEquals("image/png", size.outMimeType);
        assertEquals(map.getMapView().getWidth(), size.outWidth);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first item offers the file to a viewer through a chooser around an
        // ACTION_VIEW intent on the shared files provider URI, and the map stays open.
        dialog.getListView().performItemClick(null, 0, 0);
        Intent chooser = shadowOf(map).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.miberen.sovietmaps.free.SharedFilesProvider/shared/print.png", view.getData().toString());
        assertFalse(map.isFinishing());
    }
}
