/*
 * Runs one of three jobs, picked by the constructor through state. State 0 runs a list of
 * sub-tasks in order: deleting a bulk download record, then its cache directory, then the tiles of
 * any given layer ids. State 1 walks a directory and collects matching files. State 2 rasterizes
 * each bulk download layer's bounding box and hands every tile cell to a delete callback. The
 * fields payload, context and subTasks hold a different type in each mode, and run() casts them to
 * match, so state must only carry the value its constructor set. The task service must be assigned
 * before run().
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.StatFs;

import com.miberen.mapapp.ManageLayersListFragmentActivity;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.lrt.LongRunningTaskService;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public final class DeleteCacheTask extends LongRunningTask {

    /**
     * In state 0 this is an array of sub-tasks, in state 1 it is EntryKind.FILE, and in state 2 it
     * is the bulk download manager.
     */
    public Object subTasks;

    /**
     * In state 0 this is the description string, in state 1 the placeholder "_", and in state 2
     * the long[] of layer ids.
     */
    public final Serializable payload;
    /**
     * In states 0 and 2 this is the application context, and in state 1 it is the directory to
     * search.
     */
    public final Object context;
    public byte state = 0;

    @Override
    public String getDescription(Context context) {
        context.getClass();
        // Each mode reports its own description: the stored text, a fixed search message, or the
        // updating string.
        switch (state) {
            case 0: {
                return (String) payload;
            }
            case 1: {
                return "Searching for matching files...";
            }
            default: {
                String string = context.getString(R.string.updating);
                string.getClass();
                return string;
            }
        }
    }

    @Override
    public void run() {
        byte state = this.state;
        TaskStatus status = TaskStatus.Finished;
        TaskStatus status2 = TaskStatus.Running;
        int index = 0;

        Object payloadObj = this.payload;
        Object contextObj = this.context;
        switch (state) {
            case 0: {
                TaskStatus Cancelled = TaskStatus.Cancelled;
                this.status = status2;
                int successId = R.string.op_finished_successfully;
                try {
                    LongRunningTaskService service = getTaskService();
                    LongRunningTask[] taskArray = (LongRunningTask[]) this.subTasks;
                    taskArray.getClass();
                    // The total is one more than the sub-task count. For example, with three
                    // sub-tasks the service starts at total 4 and then receives steps 1, 2 and 3.
                    service.startTask(this, taskArray.length + 1);
                    LongRunningTask[] taskArray2 = (LongRunningTask[]) this.subTasks;
                    taskArray2.getClass();
                    while (index < taskArray2.length) {
                        LongRunningTaskService service2 = getTaskService();
                        int i = index + 1;
                        LongRunningTask[] taskArray3 = (LongRunningTask[]) this.subTasks;
                        taskArray3.getClass();
                        service2.updateProgress(this, i, taskArray3[index].getDescription((Context) contextObj));
                        // Once cancelled, the remaining sub-tasks still get a progress step but
                        // are not run.
                        if (!this.cancelled) {
                            LongRunningTask[] taskArray4 = (LongRunningTask[]) this.subTasks;
                            taskArray4.getClass();
                            taskArray4[index].run();
                        }
                        index = i;
                    }
                } catch (Exception e) {
                    int logLevel = DebugLog.level;
                } finally {
                    // Finishing happens in finally, so it runs even when a sub-task threw. The
                    // message and the final status depend only on the cancelled flag.
                    getTaskService().finishTask(this, this.cancelled ? R.string.op_cancelled : successId, true);
                    boolean Cancelled2 = this.cancelled;
                    this.status = Cancelled2 ? Cancelled : status;
                }
                return;
            }
            case 1: {
                this.status = status2;
                // -1 is passed in place of a step number.
                getTaskService().updateProgress(this, -1L, StringFormatter.join("Started searching for ", (String) payloadObj));
                ArrayList arrayList = new ArrayList();
                // The walk callback decides which files go into the list, and it also receives
                // this task.
                AppUtils.walkFiles((File) contextObj, new PreviewArgs(this, arrayList, (byte) 9));
                // For example, three hits give "Found 3 files in " followed by the directory's
                // absolute path, and an empty list gives the no-match message.
                String v = arrayList.size() > 0 ? "Found " + arrayList.size() + " files in " + ((File) contextObj).getAbsolutePath() : StringFormatter.join("No matching files found in dir ", ((File) contextObj).getAbsolutePath());
                this.status = status;
                getTaskService().finishTaskWithMessage(this, v, true);
                return;
            }
            default: {
                BulkDownloadManager dbHelper = (BulkDownloadManager) this.subTasks;
                Object ctx = contextObj;
                File cacheRootDir = AppUtils.getCacheRoot((Context) ctx);
                // Block size of the file system that holds the cache root, handed to every tile
                // callback.
                int blockSizePath = new StatFs(cacheRootDir.getAbsolutePath()).getBlockSize();
                for (long item : (long[]) payloadObj) {
                    BulkDownloadInfo itemLayer = dbHelper.getInfo(item);
                    // Ids with no stored info, or whose type is not "bbox", are skipped, so only
                    // bounding-box downloads are handled.
                    if (itemLayer == null) {
                        int logLevel = DebugLog.level;
                    }
                    else if (!StringUtils2.areEqual(itemLayer.type, "bbox")) {
                        int logLevel = DebugLog.level;
                    }
                    else {
                        TiledMapLayer layer = BulkDownloadManager.createLayer((Context) ctx, itemLayer);
                        // A null layer skips this id.
                        if (layer != null) {
                            ShapeRasterizer rasterizer = new ShapeRasterizer();
                            BoundingBox bbox = itemLayer.boundingBox;
                            bbox.getClass();
                            // Cells are counted over the same box, zoom range and tile size before
                            // rasterizing, and the total goes to each callback.
                            long cellCount = rasterizer.countCells(bbox, itemLayer.zoomStart, itemLayer.zoomEnd, itemLayer.tileSize);
                            BoundingBox bbox2 = itemLayer.boundingBox;
                            bbox2.getClass();
                            ShapeRasterizer.rasterize(rasterizer, bbox2, itemLayer.zoomStart, itemLayer.zoomEnd, new DeleteTileCallback(layer, cacheRootDir, blockSizePath, this, itemLayer, cellCount));
                        }
                        else {
                            int logLevel = DebugLog.level;
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void execute() {
    }

    public DeleteCacheTask(ManageLayersListFragmentActivity activity, File file) {
        super((Activity) activity);

        // Search mode: the directory goes in context, and run() casts it back to File.
        this.state = 1;

        this.context = file;

        this.subTasks = EntryKind.FILE;
        this.payload = "_";
    }

    public DeleteCacheTask(Activity activity, BulkDownloadInfo info, long[] layerIDs) {
        // Passes a fixed task class name instead of this class's own name.
        super(activity, "com.miberen.mapapp.lrt.DeleteBulkdownloadTask");

        this.state = 0;

        info.getClass();

        String string = activity.getString(R.string.delete_cached_data);
        string.getClass();

        LongRunningTask recordTask = new DeleteBulkDownloadRecordTask(activity, info);
        File file = new File(info.cacheDir);
        // The record is deleted before the cache directory, because sub-tasks run in array order.
        LongRunningTask[] tasks = new LongRunningTask[]{recordTask, new DeleteDirectoryTask(activity, file)};

        this.payload = string;

        Context applicationContext = activity.getApplicationContext();
        applicationContext.getClass();
        this.context = applicationContext;

        this.subTasks = (LongRunningTask[]) Arrays.copyOf(tasks, tasks.length);

        // A null or empty id array leaves just the two tasks. Otherwise a state-2 task over a copy
        // of the ids is appended as the third.
        if (!(layerIDs == null || layerIDs.length == 0)) {
            LongRunningTask bulkdownLRT = new DeleteCacheTask(activity, Arrays.copyOf(layerIDs, layerIDs.length));
            ArrayList list = new ArrayList();

            LongRunningTask[] taskArray = (LongRunningTask[]) this.subTasks;
            taskArray.getClass();
            int length = taskArray.length;
            for (int i = 0; i < length; i++) {
                LongRunningTask[] taskArray2 = (LongRunningTask[]) this.subTasks;
                taskArray2.getClass();
                list.add(taskArray2[i]);
            }
            list.add(bulkdownLRT);
            this.subTasks = list.toArray(new LongRunningTask[0]);
        }
        BulkDownloadManager registry = (BulkDownloadManager) BulkDownloadManager.HOLDER.getInstance(activity);
    }

    /**
     * Creates a task that deletes the cached tiles of the given bulk download layers.
     *
     * @param activity The host activity.
     * @param layerIDs Layer IDs array.
     */
    public DeleteCacheTask(Activity activity, long[] layerIDs) {
        super(activity);

        // Tile deletion mode: run() reads payload as long[] and subTasks as the manager set below.
        this.state = 2;

        Context appCtx = activity.getApplicationContext();
        appCtx.getClass();
        this.context = appCtx;

        this.payload = layerIDs;
        BulkDownloadManager dbHelper = (BulkDownloadManager) BulkDownloadManager.HOLDER.getInstance(appCtx);
        this.subTasks = dbHelper;
    }
}
