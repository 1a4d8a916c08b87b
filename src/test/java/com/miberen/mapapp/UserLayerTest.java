/*
 * Checks that a user-defined tiled layer written straight into the layers table can be selected
 * from its details screen and is then drawn by the map with tiles fetched through its URL
 * template. Control runs from the details screen through its select button to the activity that
 * screen starts, and then to the map view, whose tiled layer must carry the row's id and maximum
 * zoom. A local TileServer answers the tile requests and records their paths, and drawing is
 * repeated until the zoom-3 tile cache folder appears. Free space is registered for the cache root
 * first, because the row keeps its tiles there.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import de.miberen.tilemapview.tcs.CustomTileCacheInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import tileserver.TileServer;
import unnamed.AppUtils;
import unnamed.LayerInfoProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserLayerTest {
    @Test
    public void storedTemplateLayerSelectedFromItsDetailsIsShownByTheMapWithTilesFromItsTemplate() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Registers 1000 total, free and available blocks for the cache root, so Robolectric's
        // StatFs reports space at that path.
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(ctx), 1000, 1000, 1000);
        run.BoundServices.register(RuntimeEnvironment.getApplication());
        // try-with-resources closes the server even when an assertion fails.
        try (TileServer server = new TileServer()) {
            // the row the add-tiled-layer screen stores
            ContentValues row = new ContentValues();
            row.put("label", "Stand-in");
            row.put("class", CustomTileCacheInfo.class.getName());
            row.put("user_defined", 1);
            // {z}, {x} and {y} are filled in for each tile; the query string is kept, and the
            // request check at the end relies on it.
            row.put("burl", server.baseUrl() + "/t/{z}/{x}/{y}.png?k=1");
            row.put("lc_name", "standin");
            row.put("img_ext", ".png");
            row.put("min_zoom", 2);
            row.put("max_zoom", 12);
            row.put("bulkdownload", 1); // kept in the cache root, beside bulk downloads
            // SQLiteDatabase.insert returns the new row id, or -1 on failure; the id is passed to
            // the details screen and later compared with the map's layer.
            long id = LayerInfoProvider.holder.get(ctx).db.insert("layers", "_id", row);

            ManageLayerDetailsFragmentActivity details = Robolectric.buildActivity(ManageLayerDetailsFragmentActivity.class,
                    new Intent(ctx, ManageLayerDetailsFragmentActivity.class).putExtra("layerId", id)).setup().get();
            details.findViewById(R.id.bt_select).performClick();
            // Saved before the map opens, so the map starts at zoom 3, which is both the folder
            // name and the z value checked below.
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("map.zoom", 3).commit();
            // The map is started with the exact intent that the select button fired.
            ScreenTileMapView2 view = Robolectric.buildActivity(SovietMilitaryMapsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get().getMapView();
            shadowOf(Looper.getMainLooper()).idle();
            TiledMapLayer layer = view.getTiledMapLayer();
            assertEquals(id, layer.id);
            assertEquals(12, layer.getMaxZoom());

            // A 256 × 256 layout gives the view a size to draw tiles into.
            view.layout(0, 0, 256, 256);
            File cache = new File(AppUtils.getCacheRoot(ctx), "tilecache/standin/3");
            // Tile loading finishes later, so drawing and idling repeat up to 200 times, 50 ms
            // apart (about 10 s), until the zoom-3 cache folder exists.
            for (int i = 0; i < 200 && !cache.isDirectory(); i++) {
                view.onDraw(new Canvas(Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)));
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // At zoom 3 there are 2³ = 8 tiles per axis, with indices 0 to 7, so x and y are
            // single digits; the recorded request list serves as the failure message.
            assertTrue(server.requests.toString(), server.requests.get(0).matches("/t/3/\\d/\\d\\.png\\?k=1"));
            assertTrue(cache.getPath(), cache.isDirectory());
        }
    }
}
