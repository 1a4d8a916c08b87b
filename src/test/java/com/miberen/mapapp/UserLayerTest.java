package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.preference.PreferenceManager;

import com.miberen.mapapp.manager.LayerManager;
import com.miberen.sovietmaps.free.R;

import de.miberen.tilemapview.tcs.CustomTileCacheInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tileserver.TileServer;
import unnamed.LayerInfoProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserLayerTest {
    @Test
    public void storedTemplateLayerSelectedFromItsDetailsLoadsItsTilesIntoItsCache() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        try (TileServer server = new TileServer()) {
            // the row the add-tiled-layer screen stores
            ContentValues row = new ContentValues();
            row.put("label", "Stand-in");
            row.put("class", CustomTileCacheInfo.class.getName());
            row.put("user_defined", 1);
            row.put("burl", server.baseUrl() + "/t/{z}/{x}/{y}.png?k=1");
            row.put("lc_name", "standin");
            row.put("img_ext", ".png");
            row.put("min_zoom", 2);
            row.put("max_zoom", 12);
            long id = LayerInfoProvider.holder.get(ctx).db.insert("layers", "_id", row);

            Robolectric.buildActivity(ManageLayerDetailsFragmentActivity.class,
                    new Intent(ctx, ManageLayerDetailsFragmentActivity.class).putExtra("layerId", id))
                    .setup().get().findViewById(R.id.bt_select).performClick();
            long selected = PreferenceManager.getDefaultSharedPreferences(ctx).getLong("map.layer.id", -1);
            TiledMapLayer layer = LayerManager.Companion.getInstance(ctx).getTiledMapLayer(ctx, selected);
            assertEquals(12, layer.getMaxZoom());

            // Berlin at zoom 11 is tile 1100/671
            ScreenTileMapView2 view = new ScreenTileMapView2(ctx);
            view.initMapView(ctx, ctx.getFilesDir(), layer, null, 52.52, 13.40, 11);
            view.layout(0, 0, 256, 256);
            File cached = new File(ctx.getFilesDir(), "tilecache/standin/11/1100/671.png");
            for (int i = 0; i < 200 && !cached.isFile(); i++) {
                view.onDraw(new Canvas(Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)));
                Thread.sleep(50);
            }
            assertTrue(server.requests.toString(), server.requests.contains("/t/11/1100/671.png?k=1"));
            assertTrue(cached.isFile());
        }
    }
}
