package com.miberen.mapapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.miberen.mapapp.manager.BulkDownloadManager;
import com.miberen.mapapp.model.BBox84;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import com.miberen.mapapp.backup.BackupActivityTest;

import tileserver.TileServer;
import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity;
import unnamed.AppUtils;
import unnamed.CurrentlyRunningTasksViewModel;
import unnamed.DispatchedLambda;
import androidx.compose.runtime.SnapshotStateKt;
import com.miberen.mapapp.jpc.ManageCachedDataActivity;
import unnamed.ShapeRasterizer;

@RunWith(RobolectricTestRunner.class)
public class CachedMapsTest {

    @Test
    public void aStoredCachedMapIsListedWithItsTileCountAndGoesOnDelete() throws Exception {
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

        // the map's menu opens the list of cached maps (it binds the task service)
        run.BoundServices.register(RuntimeEnvironment.getApplication());
        CachedMapsFragmentActivity list = Robolectric.buildActivity(CachedMapsFragmentActivity.class).setup().get();
        android.widget.ListView rows = (android.widget.ListView) list.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("Berlin", rows.getAdapter().getItem(0).toString());

        long[][] deleted = new long[1][];
        manager.setListener(new BulkDownloadListener() {
            public void notifyDeleted(DownloadEventType type, long[] ids) { deleted[0] = ids; }
            public void notifyUpdated(DownloadEventType type, long[] ids) { }
        });
        manager.delete(id);
        assertNull(manager.findById(id));
        assertArrayEquals(new long[] {id}, deleted[0]);
    }

    /** The map's download of a box over zoom 12 and 13 runs as a long-running task and fetches each tile of it once from the layer's server into the cache. */
    @Test
    public void downloadOfABoxFetchesItsTilesFromTheLayersServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run.BoundServices.register(app);
        BulkDownloadManager manager = BulkDownloadManager.Companion.getInstance(app);
        try (TileServer server = new TileServer()) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tile_server_url.ggc250", server.baseUrl() + "/").commit();
            BulkDownloadManager.CachedMapInfo info = new BulkDownloadManager.CachedMapInfo();
            info.setTcId(-1);
            info.setTcClassName(GCC250MapLayer.class.getName());
            info.setBbox(new BBox84(52.53, 13.45, 52.48, 13.38));
            info.setFromZoom(12);
            info.setToZoom(13);
            server.hold = new java.util.concurrent.CountDownLatch(1);
            Robolectric.buildActivity(BulkDownloadProgressFragmentActivity.class, new Intent().putExtra("toStart_blDlInfo", info)).setup();
            // while the tiles are on their way, the running-tasks screen (opened by the map when another task runs) shows one
            CurrentlyRunningTasksViewModel running = Robolectric.buildActivity(JPCCurrentlyRunningTasksActivity.class).setup().get().getViewModel();
            BackupActivityTest.await(() -> running.taskRunning.getValue());
            assertTrue(running.taskRunning.getValue());
            server.hold.countDown();
            BackupActivityTest.await(() -> !unnamed.ActionModeCallback.taskRunning);

            assertEquals(13, server.requests.size());
            assertTrue(server.requests.contains("/12/2201/1343"));
            assertTrue(new File(AppUtils.getCacheRoot(app), "tilecache/ggc250/13/4401/2686.jpg").isFile());
            BulkDownloadManager.CachedMapInfo map = manager.queryInfos(null, null, "_id").get(0);
            assertEquals(13, map.getFilesOverall());
            assertTrue(map.isComplete());
        }
    }

    /** The download's progress screen counts its tiles; stop cancels the task, and restart fetches only the tiles still missing. */
    @Test
    public void theDownloadsProgressCountsItsTilesAndStopsAndRestarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run.BoundServices.register(app);
        try (TileServer server = new TileServer()) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tile_server_url.ggc250", server.baseUrl() + "/").commit();
            BulkDownloadManager.CachedMapInfo info = new BulkDownloadManager.CachedMapInfo();
            info.setTcId(-1);
            info.setTcClassName(GCC250MapLayer.class.getName());
            BBox84 box = new BBox84(52.53, 13.45, 52.48, 13.38);
            info.setBbox(box);
            info.setFromZoom(12);
            info.setToZoom(14);
            long total = new ShapeRasterizer().countCells(box, 12, 14, 256);
            server.hold = new java.util.concurrent.CountDownLatch(1);
            BulkDownloadProgressFragmentActivity screen = Robolectric.buildActivity(BulkDownloadProgressFragmentActivity.class, new Intent().putExtra("toStart_blDlInfo", info)).setup().get();
            BackupActivityTest.await(() -> screen.getSupportFragmentManager().findFragmentByTag("blk_frg") != null);
            android.view.ViewGroup progress = (android.view.ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("blk_frg").getView();
            android.widget.TextView counters = (android.widget.TextView) progress.getChildAt(0);
            BackupActivityTest.await(() -> counters.getText().toString().startsWith("0 of " + total + " tiles"));
            assertTrue(counters.getText().toString(), counters.getText().toString().startsWith("0 of " + total + " tiles"));

            progress.getChildAt(1).performClick();
            server.hold.countDown();
            BackupActivityTest.await(() -> !unnamed.ActionModeCallback.taskRunning);
            int fetched = server.requests.size();
            assertTrue(fetched > 0 && fetched < total);
            assertTrue(!BulkDownloadManager.Companion.getInstance(app).queryInfos(null, null, "_id").get(0).isComplete());

            progress.getChildAt(2).performClick();
            BackupActivityTest.await(() -> !unnamed.ActionModeCallback.taskRunning);
            assertEquals(total, server.requests.size());
            assertEquals(total, new java.util.HashSet<>(server.requests).size());
            assertEquals(total + " of " + total + " tiles\n" + (total - fetched) + " downloaded, " + fetched + " present, 0 failed", counters.getText().toString());
            BulkDownloadManager.CachedMapInfo map = BulkDownloadManager.Companion.getInstance(app).queryInfos(null, null, "_id").get(0);
            assertTrue(map.isComplete());
            BulkDownloadManager.Companion.getInstance(app).delete(map.getId());
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(new File(AppUtils.getCacheRoot(app), "tilecache").toPath())) {
                files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }

    /** Deleting a cached map from the list (long press, confirm) removes its tile files and its record in the task service, and its row. */
    @Test
    public void deletingACachedMapFromTheListRemovesItsTiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run.BoundServices.register(app);
        BulkDownloadManager manager = BulkDownloadManager.Companion.getInstance(app);
        long id = manager.insertBbox(app, "Spree", null, new GCC250MapLayer(), new BBox84(52.53, 13.45, 52.48, 13.38), 12, 13, 1f, 13, 13, 0, 0, 4096);
        File root = AppUtils.getCacheRoot(app);
        File tile = new File(root, "tilecache/ggc250/13/4401/2686.jpg");
        File other = new File(root, "tilecache/ggc250/12/2300/1343.jpg");
        assertTrue(tile.getParentFile().mkdirs() && tile.createNewFile() && other.getParentFile().mkdirs() && other.createNewFile());
        CachedMapsFragmentActivity list = Robolectric.buildActivity(CachedMapsFragmentActivity.class).setup().get();
        android.widget.ListView rows = (android.widget.ListView) list.getSupportFragmentManager().getFragments().get(0).getView();
        int at = 0;
        while (!"Spree".equals(rows.getAdapter().getItem(at).toString())) at++;
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, at, 0);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        int before = rows.getAdapter().getCount();
        BackupActivityTest.await(() -> manager.findById(id) == null);
        assertTrue(!tile.exists() && other.isFile() && manager.findById(id) == null);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before - 1, rows.getAdapter().getCount());
        other.delete();
    }

    /** The layers screen's "remove empty folders" runs in the long-running task service and keeps the folders that hold tiles. */
    @Test
    public void removingEmptyCacheFoldersRunsInTheTaskService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run.BoundServices.register(app);
        File root = AppUtils.getCacheRoot(app);
        File empty = new File(root, "tilecache/old/12/2201");
        File tile = new File(root, "tilecache/ggc250/12/2201/1343.jpg");
        assertTrue(empty.mkdirs() && tile.getParentFile().mkdirs() && tile.createNewFile());
        ManageLayersListFragmentActivity screen = Robolectric.buildActivity(ManageLayersListFragmentActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(16);
        BackupActivityTest.await(() -> !new File(root, "tilecache/old").exists());
        assertTrue(!new File(root, "tilecache/old").exists() && tile.isFile());
    }

    /**
     * The layers screen's item 30 opens the cached-data screen, which lists each layer with cached tiles (a row opens
     * the layer's details); confirming its clear dialog deletes the cached tiles below the cache root and empties the list.
     */
    @Test
    public void clearingTheCachedDataDeletesTheTiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run.BoundServices.register(app);
        unnamed.LayerInfoProvider.holder.release();
        com.miberen.mapapp.manager.LayerManager.Companion.release();
        File root = AppUtils.getCacheRoot(app);
        File tile = new File(root, "tilecache/ggc250/12/2201/1343.jpg");
        assertTrue(tile.getParentFile().mkdirs());
        java.nio.file.Files.write(tile.toPath(), new byte[1000]);
        ManageLayersListFragmentActivity layers = Robolectric.buildActivity(ManageLayersListFragmentActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(layers).clickMenuItem(30);
        Intent opened = org.robolectric.Shadows.shadowOf(layers).getNextStartedActivity();
        assertEquals(ManageCachedDataActivity.class.getName(), opened.getComponent().getClassName());
        ManageCachedDataActivity screen = Robolectric.buildActivity(ManageCachedDataActivity.class, opened).setup().get();
        BackupActivityTest.await(() -> !screen.getViewModel().items.isEmpty());
        assertEquals(1, screen.getViewModel().items.size());
        unnamed.CachedLayerItem row = screen.getViewModel().items.get(0);
        assertEquals(GCC250MapLayer.class, row.layer.getClass());
        assertEquals(1000, row.size);
        new DispatchedLambda(row, screen, (byte) 27).invoke();
        assertEquals(row.layer.id, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getLongExtra("layerId", -1));
        // the dialog's confirm button (Compose): DispatchedLambda kind 28 with the dialog's shown flag
        new DispatchedLambda(screen, SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy()), (byte) 28).invoke();
        BackupActivityTest.await(() -> !tile.exists());
        assertTrue(!new File(root, "tilecache").exists() && root.isDirectory());
        BackupActivityTest.await(() -> screen.getViewModel().items.isEmpty());
        assertTrue(screen.getViewModel().items.isEmpty());
    }
}
