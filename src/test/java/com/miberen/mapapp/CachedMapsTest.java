/*
 * Covers cached maps, the records BulkDownloadManager keeps for downloaded tile boxes. The tests
 * store, list, download, stop, restart, rename, show, inspect and delete them, and run the cache
 * clean-ups on the layers and cached-data screens. Tiles live below AppUtils.getCacheRoot in
 * tilecache/<layer prefix>/<zoom>/<x>/<y>.jpg, and tests create or check files at those paths.
 * Downloads go to a local TileServer whose hold latch keeps requests pending, so a test can act
 * while a task runs; a task's end is found by polling the static ActionModeCallback.taskRunning
 * through BackupActivityTest.await. The pick and act helpers select a stored map in the list
 * screen and fire its action-mode items directly.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * Stores a record directly through the manager and checks its fields when read back. Then it
     * opens the list from the map, deletes the record and checks the deletion notice.
     */
    @Test
    public void aStoredCachedMapIsListedWithItsTileCountAndGoesOnDelete() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        BulkDownloadManager manager = BulkDownloadManager.Companion.getInstance(ctx);
        GCC250MapLayer layer = new GCC250MapLayer();
        BBox84 box = new BBox84(52.53, 13.45, 52.48, 13.38);
        // Counts the 256-pixel cells the box covers over zooms 12 to 13. The download test fetches
        // 13 tiles for this same box and zoom range.
        long tiles = new ShapeRasterizer().countCells(box, 12, 13, 256);
        // The returned id is the key for the findById and delete calls at the end.
        long id = manager.insertBbox(ctx, "Berlin", null, layer, box, 12, 13, 1f, tiles, tiles - 2, 2, 0, 4096);

        // No selection and newest first. With a single record, the order cannot change the result.
        List<BulkDownloadManager.CachedMapInfo> maps = manager.queryInfos(null, null, "timestamp DESC");
        assertEquals(1, maps.size());
        BulkDownloadManager.CachedMapInfo map = maps.get(0);
        assertEquals("Berlin", map.getName());
        assertEquals(13, map.getFilesOverall());
        assertTrue(map.isComplete());
        // Boxes are compared through their serialized strings, so the stored box must round-trip
        // to the same text.
        assertEquals(box.toSerializedString(), map.getBbox().toSerializedString());
        // The cache path is the layer's pathPrefix below cacheRoot/tilecache.
        assertEquals(new File(AppUtils.getCacheRoot(ctx), "tilecache/" + layer.pathPrefix).getAbsolutePath(), map.getTileCachePath());

        // the map's menu 19 opens the list of cached maps (it binds the task service)
        run.BoundServices.register(RuntimeEnvironment.getApplication());
        org.robolectric.shadows.ShadowStatFs.registerStats(AppUtils.getCacheRoot(ctx), 1000, 1000, 1000);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("lic.accepted", true).commit();
        SovietMilitaryMapsActivity mapScreen = Robolectric.buildActivity(SovietMilitaryMapsActivity.class).setup().get();
        shadowOf(mapScreen).clickMenuItem(19);
        // The list screen is only recorded as started, so it is built by hand from that intent.
        Intent opened = shadowOf(mapScreen).getNextStartedActivity();
        assertEquals(CachedMapsListActivity.class.getName(), opened.getComponent().getClassName());
        CachedMapsListActivity list = Robolectric.buildActivity(CachedMapsListActivity.class, opened).setup().get();
        // recyclerView is a ListView here, and the toString of each adapter item is the map's
        // name.
        android.widget.ListView rows = (android.widget.ListView) list.recyclerView;
        assertEquals("Berlin", rows.getAdapter().getItem(0).toString());

        // A one-element array lets the anonymous listener store the ids it is given.
        long[][] deleted = new long[1][];
        // The listener must be set before delete, which reports the deleted ids to it.
        manager.setListener(new BulkDownloadListener() {
            public void notifyDeleted(DownloadEventType type, long[] ids) { deleted[0] = ids; }
            public void notifyUpdated(DownloadEventType type, long[] ids) { }
        });
        manager.delete(id);
        assertNull(manager.findById(id));
        // The notice carries exactly the one deleted id.
        assertArrayEquals(new long[] {id}, deleted[0]);
    }

    /** The map's download of a box over zoom 12 and 13 runs as a long-running task and fetches each tile of it once from the layer's server into the cache. */
    @Test
    public void downloadOfABoxFetchesItsTilesFromTheLayersServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run.BoundServices.register(app);
        BulkDownloadManager manager = BulkDownloadManager.Companion.getInstance(app);
        try (TileServer server = new TileServer()) {
            // Points the ggc250 layer's tile URL at the local server. The request paths then take
            // the zoom/x/y form checked below.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tile_server_url.ggc250", server.baseUrl() + "/").commit();
            BulkDownloadManager.CachedMapInfo info = new BulkDownloadManager.CachedMapInfo();
            info.setTcId(-1);
            // The download is described only by the layer class, the box and the zoom range. A
            // stored record for it is found afterwards.
            info.setTcClassName(GCC250MapLayer.class.getName());
            info.setBbox(new BBox84(52.53, 13.45, 52.48, 13.38));
            info.setFromZoom(12);
            info.setToZoom(13);
            // A latch of one holds the server's requests until countDown, which keeps the task
            // running while the tasks screen is checked.
            server.hold = new java.util.concurrent.CountDownLatch(1);
            // The progress screen starts the download from the toStart_blDlInfo extra.
            Robolectric.buildActivity(BulkDownloadProgressFragmentActivity.class, new Intent().putExtra("toStart_blDlInfo", info)).setup();
            // while the tiles are on their way, the running-tasks screen (opened by the map when another task runs) shows one
            CurrentlyRunningTasksViewModel running = Robolectric.buildActivity(JPCCurrentlyRunningTasksActivity.class).setup().get().getViewModel();
            // Waits until the tasks view model reports a running task.
            BackupActivityTest.await(() -> running.taskRunning.getValue());
            assertTrue(running.taskRunning.getValue());
            // Opening the latch lets the held and remaining requests finish.
            server.hold.countDown();
            // The static taskRunning flag turning false marks the end of the download.
            BackupActivityTest.await(() -> !unnamed.ActionModeCallback.taskRunning);

            // 13 requests in all, one for each tile of the box at zooms 12 and 13.
            assertEquals(13, server.requests.size());
            assertTrue(server.requests.contains("/12/2201/1343"));
            // Fetched tiles are stored as .jpg files under the layer's prefix, in the same
            // zoom/x/y layout as the request path.
            assertTrue(new File(AppUtils.getCacheRoot(app), "tilecache/ggc250/13/4401/2686.jpg").isFile());
            BulkDownloadManager.CachedMapInfo map = manager.queryInfos(null, null, "_id").get(0);
            // The record made for the download counts all 13 files and is complete.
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
            // The total over zooms 12 to 14, against which the counters and the request count are
            // checked.
            long total = new ShapeRasterizer().countCells(box, 12, 14, 256);
            server.hold = new java.util.concurrent.CountDownLatch(1);
            BulkDownloadProgressFragmentActivity screen = Robolectric.buildActivity(BulkDownloadProgressFragmentActivity.class, new Intent().putExtra("toStart_blDlInfo", info)).setup().get();
            // Waits until the progress fragment blk_frg has been added.
            BackupActivityTest.await(() -> screen.getSupportFragmentManager().findFragmentByTag("blk_frg") != null);
            android.view.ViewGroup progress = (android.view.ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("blk_frg").getView();
            // Child 0 of the fragment's view holds the counters text, child 1 stops the task and
            // child 2 restarts it.
            android.widget.TextView counters = (android.widget.TextView) progress.getChildAt(0);
            // Before any tile arrives, the counters read "0 of <total> tiles".
            BackupActivityTest.await(() -> counters.getText().toString().startsWith("0 of " + total + " tiles"));
            assertTrue(counters.getText().toString(), counters.getText().toString().startsWith("0 of " + total + " tiles"));

            // At least one request must be held, so the stop lands while the download is part-way
            // through.
            BackupActivityTest.await(() -> server.held.get() > 0);
            // Stop is pressed before the latch opens, so only part of the tiles can arrive.
            progress.getChildAt(1).performClick();
            server.hold.countDown();
            BackupActivityTest.await(() -> !unnamed.ActionModeCallback.taskRunning);
            int fetched = server.requests.size();
            // Some but not all tiles were fetched, and the record is left incomplete.
            assertTrue(fetched > 0 && fetched < total);
            assertTrue(!BulkDownloadManager.Companion.getInstance(app).queryInfos(null, null, "_id").get(0).isComplete());

            // Restart runs the download again for the same box.
            progress.getChildAt(2).performClick();
            BackupActivityTest.await(() -> !unnamed.ActionModeCallback.taskRunning);
            // Requests across both runs add up to the total. The set check shows no tile was asked
            // for twice, so the restart skipped the tiles already in the cache.
            assertEquals(total, server.requests.size());
            assertEquals(total, new java.util.HashSet<>(server.requests).size());
            // Tiles from the first run count as present and the rest as downloaded. For example,
            // with 52 tiles in total and 20 fetched before the stop, it reads "52 of 52 tiles",
            // then "32 downloaded, 20 present, 0 failed".
            assertEquals(total + " of " + total + " tiles\n" + (total - fetched) + " downloaded, " + fetched + " present, 0 failed", counters.getText().toString());
            BulkDownloadManager.CachedMapInfo map = BulkDownloadManager.Companion.getInstance(app).queryInfos(null, null, "_id").get(0);
            assertTrue(map.isComplete());
            // Removes the record, then every path under tilecache, deepest first. Reverse order
            // puts a folder's entries before the folder itself, which must be empty before it can
            // be deleted.
            BulkDownloadManager.Companion.getInstance(app).delete(map.getId());
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(new File(AppUtils.getCacheRoot(app), "tilecache").toPath())) {
                files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }

    /** A stored download, its tile in the cache, and the list of cached maps with it picked (its action mode shown). */
    private static CachedMapsListActivity pick(String name, File tile) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run.BoundServices.register(app);
        // Stores a record under the given name for the same box and zooms, with 13 tiles.
        BulkDownloadManager.Companion.getInstance(app).insertBbox(app, name, null, new GCC250MapLayer(), new BBox84(52.53, 13.45, 52.48, 13.38), 12, 13, 1f, 13, 13, 0, 0, 4096);
        // mkdirs returns false when the folder already exists, so the tile's folder must be absent
        // before the call. createNewFile likewise needs the file to be absent.
        assertTrue(tile.getParentFile().mkdirs() && tile.createNewFile());
        CachedMapsListActivity list = Robolectric.buildActivity(CachedMapsListActivity.class).setup().get();
        android.widget.ListView rows = (android.widget.ListView) list.recyclerView;
        // Scans rows until the one with the name. getItem fails past the end, so the name must be
        // listed.
        int at = 0;
        while (!name.equals(rows.getAdapter().getItem(at).toString())) at++;
        // An item click picks the row and starts the action mode that act uses.
        rows.performItemClick(null, at, 0);
        return list;
    }

    /**
     * Calls the action-mode callback with a menu item of the given id, as a tap on it would, then
     * idles so posted work runs. Returns whether the callback handled the item.
     */
    private static boolean act(CachedMapsListActivity list, int item) {
        boolean done = list.actionModeCallback.onActionItemClicked(list.actionMode, new org.robolectric.fakes.RoboMenuItem(item));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return done;
    }

    /** Deleting a picked cached map (action mode, confirm with "delete cached data" checked) removes its tile files and its record in the task service, and its row. */
    @Test
    public void deletingACachedMapFromTheListRemovesItsTiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BulkDownloadManager manager = BulkDownloadManager.Companion.getInstance(app);
        File root = AppUtils.getCacheRoot(app);
        File tile = new File(root, "tilecache/ggc250/13/4401/2686.jpg");
        // A tile in another folder of the same layer, which the delete must leave in place.
        File other = new File(root, "tilecache/ggc250/12/2300/1343.jpg");
        assertTrue(other.getParentFile().mkdirs() && other.createNewFile());
        CachedMapsListActivity list = pick("Spree", tile);
        // The picked map's id comes from the list's selection.
        long id = list.selectedIds.iterator().next();
        android.widget.ListView rows = (android.widget.ListView) list.recyclerView;
        // The row count before the delete, to check that exactly one row goes.
        int before = rows.getAdapter().getCount();
        // Action 1 opens the confirm dialog. Nothing in it is touched, so it is confirmed with its
        // default choices.
        assertTrue(act(list, 1));
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment) list.getSupportFragmentManager().findFragmentByTag("dialog");
        ((androidx.appcompat.app.AlertDialog) confirm.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the record is gone, since the delete completes only after a later step.
        BackupActivityTest.await(() -> manager.findById(id) == null);
        // Only the map's own tile is removed; the other file survives.
        assertTrue(!tile.exists() && other.isFile() && manager.findById(id) == null);
        // The idle lets the list update before its rows are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before - 1, rows.getAdapter().getCount());
        other.delete();
    }

    /** The list's action mode renames a picked cached map, shows it on the map and restarts its download. */
    @Test
    public void aPickedCachedMapIsRenamedShownOnTheMapAndRestarted() throws Exception {
        CachedMapsListActivity list = pick("Spree", new File(AppUtils.getCacheRoot(RuntimeEnvironment.getApplication()), "tilecache/ggc250/13/4401/2686.jpg"));
        long id = list.selectedIds.iterator().next();
        // Action 3 opens a platform AlertDialog whose view is the name EditText.
        assertTrue(act(list, 3));
        android.app.AlertDialog rename = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.EditText input = (android.widget.EditText) shadowOf(rename).getView();
        input.setText("Spree river");
        rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The new name reaches the list later, so the test waits for row 0, the only record, to
        // show it.
        BackupActivityTest.await(() -> "Spree river".equals(((android.widget.ListView) list.recyclerView).getAdapter().getItem(0).toString()));
        assertEquals("Spree river", list.bulkMan.findById(id).getName());
        assertEquals("Spree river", ((android.widget.ListView) list.recyclerView).getAdapter().getItem(0).toString());

        // Action 5 opens the map with extras that name the cached layer and this record, and
        // closes the action mode.
        assertTrue(act(list, 5));
        Intent shown = shadowOf(list).getNextStartedActivity();
        assertEquals(SovietMilitaryMapsActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("com.miberen.cached_layer", shown.getStringExtra("com.miberen.view.what"));
        assertEquals(id, shown.getLongExtra("blkDlId", -1));
        assertNull(list.actionMode);

        // The action mode is closed now, so the id is passed back to process before the next
        // action.
        list.process(new Long[]{id});
        // Action 4 starts the progress screen with this id as the one to restart.
        assertTrue(act(list, 4));
        Intent restarted = shadowOf(list).getNextStartedActivity();
        assertEquals(BulkDownloadProgressFragmentActivity.class.getName(), restarted.getComponent().getClassName());
        assertEquals(id, restarted.getLongExtra("toRestart_blDlInfoId", -1));
        list.bulkMan.delete(id);
    }

    /**
     * The action mode opens a picked cached map's details (its stored info) and its coverage: its area on a map of its
     * layer, with the cached share of its tiles at the map's zoom, and a button that deletes its tiles.
     */
    @Test
    public void aPickedCachedMapsDetailsAndCoverageShowWhatIsStored() throws Exception {
        File tile = new File(AppUtils.getCacheRoot(RuntimeEnvironment.getApplication()), "tilecache/ggc250/13/4401/2686.jpg");
        CachedMapsListActivity list = pick("Spree", tile);
        long id = list.selectedIds.iterator().next();
        // Action 6 starts the details screen, which is built from the recorded intent.
        assertTrue(act(list, 6));
        CachedMapDetailsFragmentActivity details = Robolectric.buildActivity(CachedMapDetailsFragmentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The first child of the first fragment's view holds the info text.
        String text = ((android.widget.TextView) ((android.view.ViewGroup) details.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(0)).getText().toString();
        // It must show the name, the 13 of 13 tiles stored by pick, and the layer prefix.
        assertTrue(text, text.contains("Spree") && text.contains("13 of 13 tiles") && text.contains("ggc250"));

        list.process(new Long[]{id});
        // Action 2 starts the coverage screen for the same map.
        assertTrue(act(list, 2));
        CacheCoverageFragmentActivity coverage = Robolectric.buildActivity(CacheCoverageFragmentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        android.view.ViewGroup screen = (android.view.ViewGroup) coverage.getSupportFragmentManager().findFragmentByTag("frg").getView();
        android.widget.TextView covered = (android.widget.TextView) screen.getChildAt(0);
        // Coverage is counted per zoom. At 13, only the one tile file pick created is cached, so
        // it reads 1 of the box's zoom-13 cells.
        coverage.setZoomLevel(13);
        long cells = new ShapeRasterizer().countCells(new BBox84(52.53, 13.45, 52.48, 13.38), 13, 13, 256);
        BackupActivityTest.await(() -> covered.getText().toString().contains("Zoom 13"));
        assertEquals("Coverage (Zoom 13): 1 of " + cells + " tiles", covered.getText().toString());
        // Child 1 deletes the map's tiles and its record.
        screen.getChildAt(1).performClick();
        BackupActivityTest.await(() -> list.bulkMan.findById(id) == null);
        assertTrue(!tile.exists() && list.bulkMan.findById(id) == null);
    }

    /** The layers screen's "remove empty folders" runs in the long-running task service and keeps the folders that hold tiles. */
    @Test
    public void removingEmptyCacheFoldersRunsInTheTaskService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run.BoundServices.register(app);
        File root = AppUtils.getCacheRoot(app);
        // An empty folder tree under an old prefix, next to a folder that holds a tile.
        File empty = new File(root, "tilecache/old/12/2201");
        File tile = new File(root, "tilecache/ggc250/12/2201/1343.jpg");
        assertTrue(empty.mkdirs() && tile.getParentFile().mkdirs() && tile.createNewFile());
        ManageLayersListFragmentActivity screen = Robolectric.buildActivity(ManageLayersListFragmentActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Menu item 16 of the layers screen starts the removal of empty folders.
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(16);
        // All of tilecache/old goes, since none of its folders holds a file, while ggc250 keeps
        // its tile.
        BackupActivityTest.await(() -> !new File(root, "tilecache/old").exists());
        assertTrue(!new File(root, "tilecache/old").exists() && tile.isFile());
    }

    /** A folder deleted in the task service is gone, and its listeners are told that the task succeeded. */
    @Test
    public void deletingAFolderInTheTaskServiceReportsSuccess() throws Exception {
        File dir = new File(AppUtils.getCacheRoot(RuntimeEnvironment.getApplication()), "tilecache/old");
        assertTrue(new File(dir, "12/2201").mkdirs());
        // The service is created but not bound, and its binder field is used directly.
        com.miberen.mapapp.lrt.LongRunningTaskService service = Robolectric.buildService(com.miberen.mapapp.lrt.LongRunningTaskService.class).create().get();
        // null until onFinished runs, which the await polls for.
        Boolean[] success = new Boolean[1];
        service.binder.registerListener(new unnamed.RemoteTaskListener() {
            public void onStateChanged(com.miberen.mapapp.lrt.LongRunningTask task) { }
            public void onProgress(String taskId, long progress, long max, CharSequence message) { }
            public void onFinished(String taskId, String message, boolean ok) { success[0] = ok; }
            // asBinder is part of the listener interface and returns a new Binder here.
            public android.os.IBinder asBinder() { return new android.os.Binder(); }
        });
        // DeleteDirTask gets an activity that is only constructed, not set up.
        service.binder.startTask(new com.miberen.mapapp.lrt.DeleteDirTask(Robolectric.buildActivity(ManageLayersListFragmentActivity.class).get(), dir));
        BackupActivityTest.await(() -> success[0] != null);
        assertTrue(!dir.exists() && success[0]);
    }

    /**
     * The layers screen's item 30 opens the cached-data screen, which lists each layer with cached tiles (a row opens
     * the layer's details); confirming its clear dialog deletes the cached tiles below the cache root and empties the list.
     */
    @Test
    public void clearingTheCachedDataDeletesTheTiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run.BoundServices.register(app);
        // Both shared holders are released first, so the screens below load layer information
        // anew.
        unnamed.LayerInfoProvider.holder.release();
        com.miberen.mapapp.manager.LayerManager.Companion.release();
        File root = AppUtils.getCacheRoot(app);
        File tile = new File(root, "tilecache/ggc250/12/2201/1343.jpg");
        assertTrue(tile.getParentFile().mkdirs());
        // 1000 zero bytes, the size the row must report.
        java.nio.file.Files.write(tile.toPath(), new byte[1000]);
        ManageLayersListFragmentActivity layers = Robolectric.buildActivity(ManageLayersListFragmentActivity.class).setup().get();
        // Menu item 30 of the layers screen starts the cached-data screen.
        org.robolectric.Shadows.shadowOf(layers).clickMenuItem(30);
        Intent opened = org.robolectric.Shadows.shadowOf(layers).getNextStartedActivity();
        assertEquals(ManageCachedDataActivity.class.getName(), opened.getComponent().getClassName());
        ManageCachedDataActivity screen = Robolectric.buildActivity(ManageCachedDataActivity.class, opened).setup().get();
        // The view model fills its items later, so the test waits until there is at least one.
        BackupActivityTest.await(() -> !screen.getViewModel().items.isEmpty());
        assertEquals(1, screen.getViewModel().items.size());
        unnamed.CachedLayerItem row = screen.getViewModel().items.get(0);
        assertEquals(GCC250MapLayer.class, row.layer.getClass());
        assertEquals(1000, row.size);
        // Kind 27, given the row and the screen, is the row's click. It starts the layer's details
        // with its layerId.
        new DispatchedLambda(row, screen, (byte) 27).invoke();
        assertEquals(row.layer.id, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getLongExtra("layerId", -1));
        // the dialog's confirm button (Compose): DispatchedLambda kind 28 with the dialog's shown flag
        new DispatchedLambda(screen, SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy()), (byte) 28).invoke();
        // Waits for the whole tilecache folder to go. The cache root itself must remain.
        BackupActivityTest.await(() -> !new File(root, "tilecache").exists());
        assertTrue(!tile.exists() && !new File(root, "tilecache").exists() && root.isDirectory());
        // After the clear, the list empties as well.
        BackupActivityTest.await(() -> screen.getViewModel().items.isEmpty());
        assertTrue(screen.getViewModel().items.isEmpty());
    }
}
