package com.miberen.mapapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.miberen.mapapp.manager.BulkDownloadManager;
import com.miberen.mapapp.model.BBox84;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ShapeRasterizer;

@RunWith(RobolectricTestRunner.class)
public class CachedMapsTest {

    @Test
    public void aStoredCachedMapIsListedWithItsTileCountAndGoesOnDelete() {
        Context ctx = RuntimeEnvironment.getApplication();
        BulkDownloadManager manager = BulkDownloadManager.Companion.getInstance(ctx);
        GCC250MapLayer layer = new GCC250MapLayer();
        BBox84 box = new BBox84(52.53, 13.45, 52.48, 13.38);
        long tiles = new ShapeRasterizer().countCells(box, 12, 13, 256);
        long id = manager.insertBbox(ctx, "Berlin", null, layer, box, 12, 13, 1f, tiles, tiles - 2, 2, 0, 4096);

        List<BulkDownloadManager.CachedMapInfo> maps = manager.queryInfos(null, null, "timestamp DESC");
        assertEquals(1, maps.size());
        BulkDownloadManager.CachedMapInfo map = maps.get(0);
        assertEquals("Berlin", map.getName());
        assertEquals(13, map.getFilesOverall());
        assertTrue(map.isComplete());
        assertEquals(box.toSerializedString(), map.getBbox().toSerializedString());
        assertEquals(new File(AppUtils.getCacheRoot(ctx), "tilecache/" + layer.pathPrefix).getAbsolutePath(), map.getTileCachePath());

        long[][] deleted = new long[1][];
        manager.setListener(new BulkDownloadListener() {
            public void notifyDeleted(DownloadEventType type, long[] ids) { deleted[0] = ids; }
            public void notifyUpdated(DownloadEventType type, long[] ids) { }
        });
        manager.delete(id);
        assertNull(manager.findById(id));
        assertArrayEquals(new long[] {id}, deleted[0]);
    }
}
