/*
 * Checks that the main map restores layer state: a data set saved from the menu brings back its
 * base layer and overlay when applied from the data sets list, and an overlay opacity set on the
 * slider survives a restart and shows in drawn pixels. startMap resets the layer singletons and
 * starts the map at zoom 3; start builds a fresh activity into the same fields so a test can
 * destroy and restart it. Native graphics mode lets the restarted map draw real bitmaps whose
 * pixels are read.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.miberen.mapapp.manager.LayerManager;
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity;

import de.miberen.tilemapview.tcs.CustomTileCacheInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import tileserver.TileServer;
import run.BoundServices;
import unnamed.AppUtils;
import unnamed.LayerInfoProvider;

/** Map data sets and overlay opacity as the map's menu and slider keep them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapLayerStateTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private ActivityController<SovietMilitaryMapsActivity> controller;
    private SovietMilitaryMapsActivity map;
    private LayerManager layers;

    @Before
    public void startMap() throws Exception {
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(ctx), 1000, 1000, 1000);
        // License acceptance and zoom 3 are committed first; zoom 3 matches the tiles addLayer
        // places in the cache.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("lic.accepted", true).putInt("map.zoom", 3).commit();
        BoundServices.register(RuntimeEnvironment.getApplication());
        // Releasing both singletons makes the manager built after start read the current layers
        // table.
        LayerInfoProvider.holder.release();
        LayerManager.Companion.release();
        start();
        layers = LayerManager.Companion.getInstance(map);
    }

    private void start() {
        controller = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, new Intent()).setup();
        map = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long layerId(Class<?> cls) {
        // Takes the first layer row of the given class; with none, get(0) throws and the test
        // fails.
        return layers.queryLayerInfos("class=?", new String[]{cls.getName()}).get(0).getLayerId();
    }

    /** The map's state saved as a data set (menu 341) is applied from the data sets list: the map is back on its layer and overlay. */
    @Test
    public void appliedDataSetBringsBackTheSavedLayer() {
        long saved = layerId(AtlESRITileCacheInfo.ESTopoTC.class);
        long overlay = layerId(AtlTileCacheInfo.AtlHillshadingOverlay.class);
        map.setMapLayer(layers.getTiledMapLayer(map, saved), false);
        map.setOverlayLayer(layers.getTiledMapLayer(map, overlay));
        assertTrue(map.onOptionsItemSelected(new RoboMenuItem(341)));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to another layer and dropping the overlay makes the later restore observable.
        map.setMapLayer(layers.getTiledMapLayer(map, layerId(GGCAllMapLayer.class)), false);
        map.setOverlayLayer(null);

        // The saved set is expected at position 0 of the ListView, the first child of the content
        // view.
        MapDataSetsListActivity list = Robolectric.setupActivity(MapDataSetsListActivity.class);
        ListView lv = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        lv.performItemClick(null, 0, 0);
        // The list's started intent goes to the running map through newIntent, as when an existing
        // map is brought back.
        controller.newIntent(shadowOf(list).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(saved, map.getMapView().getTiledMapLayer().id);
        assertEquals(overlay, map.getMapView().getTiledOverlay().id);
    }

    /** An overlay's opacity set on the map's slider is stored, and the restarted map draws the overlay with it. */
    @Test
    public void overlayOpacityFromTheSliderIsDrawnAfterARestart() throws Exception {
        try (TileServer server = new TileServer()) {
            long base = addLayer(server, "base", 0, Color.RED);
            long overlay = addLayer(server, "ovl", 1, Color.BLUE);
            map.setMapLayer(layers.getTiledMapLayer(map, base), false);
            map.setOverlayLayer(layers.getTiledMapLayer(map, overlay));
            // An overlay makes the toolbar switcher visible.
            assertEquals(View.VISIBLE, map.toolbarSwitcher.getVisibility());
            // Calls the slider listener directly with 40, marked as a user change.
            map.opacitySeekbar.onProgressChanged(map.opacitySeekbar.seekBar, 40, true);
            // Polls up to about two seconds until the layer reports opacity 40, so the restart
            // begins only after it is stored.
            for (int i = 0; i < 200 && layers.getTiledMapLayer(map, overlay).opacity != 40f; i++) {
                Thread.sleep(10);
            }
            // Destroying and starting again builds a new activity that reads layers and opacity
            // from storage.
            controller.pause().stop().destroy();
            start();

            ScreenTileMapView2 view = map.getMapView();
            // The view is laid out at 256 px and drawn up to 200 times until tiles have loaded and
            // blue appears at 64,64.
            view.layout(0, 0, 256, 256);
            Bitmap shown = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            for (int i = 0; i < 200 && Color.blue(shown.getPixel(64, 64)) == 0; i++) {
                view.onDraw(new Canvas(shown));
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(overlay, view.getTiledOverlay().id);
            // blue at 40 % over red
            int px = shown.getPixel(64, 64);
            // Expected: red 255 × 0.6 = 153 and blue 255 × 0.4 = 102, each within 8.
            assertEquals(153, Color.red(px), 8);
            assertEquals(102, Color.blue(px), 8);
            // No tile request may reach the server; every tile must come from the cache files
            // addLayer wrote.
            assertTrue(server.requests.toString(), server.requests.isEmpty());
        }
    }

    /** A stored template layer whose zoom 3 tiles around 0,0 lie in its cache, all of one colour. */
    private long addLayer(TileServer server, String folder, int overlay, int color) throws Exception {
        ContentValues row = new ContentValues();
        row.put("label", folder);
        row.put("class", CustomTileCacheInfo.class.getName());
        row.put("user_defined", 1);
        row.put("overlay", overlay);
        row.put("burl", server.baseUrl() + "/" + folder + "/{z}/{x}/{y}.png");
        row.put("lc_name", folder);
        row.put("img_ext", ".png");
        row.put("min_zoom", 0);
        row.put("max_zoom", 10);
        row.put("bulkdownload", 1); // its tiles are kept in the cache root
        Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        tile.eraseColor(color);
        // At zoom 3 the grid is 8 × 8 tiles, so x and y 3 and 4 are the four tiles meeting at its
        // centre, where 0,0 lies.
        for (int x = 3; x <= 4; x++) {
            for (int y = 3; y <= 4; y++) {
                File file = new File(AppUtils.getCacheRoot(ctx), "tilecache/" + folder + "/3/" + x + "/" + y + ".png");
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    tile.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
        // Returns the new row id, which the tests pass to getTiledMapLayer.
        return LayerInfoProvider.holder.get(ctx).db.insert("layers", "_id", row);
    }
}
