/*
 * Downloads the map tiles covering a bounding box, from one zoom level up to a maximum, into the
 * tile cache as a long-running task. run() counts the cells first, then walks them with
 * ShapeRasterizer, and each cell either goes to a thread pool as a TileDownloadTask or is counted
 * as skipped. The pool's threads report back through the synchronized listener methods, which
 * update the shared counters that the progress updates read. When a pass ends, finish() waits for
 * the pool and may reset the counters and build a new pool for another pass. Otherwise it inserts
 * or updates the job in BulkDownloadManager and finishes the task.
 */
package com.miberen.mapapp

import util.Durations
import util.FileWalker
import util.PendingIntentFlags
import util.ProgressFormatter
import util.WakeLockHolder
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.miberen.mapapp.lrt.LongRunningTask
import com.miberen.mapapp.manager.BulkDownloadManager
import com.miberen.mapapp.model.BBox84
import java.io.File
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max
import unnamed.RasterSink
import unnamed.RotationOrder
import unnamed.ShapeRasterizer

class CacheMapBBoxLongRunningTask(activity: Activity, private val baseMapLayer: TiledMapLayer, private val bbox: BBox84,
    private val zoomLevel: Int, private val maxZoom: Int, private val scale: Float = 1f, jobId: Long = -1L)
    : LongRunningTask(activity), TileDownloadTask.Listener, WakeLockHolder.Callback {

    /**
     * Sum of the file lengths of downloaded and skipped tiles, each rounded up by roundUpToTile;
     * it is not reset between passes.
     */
    private var estimatedBytes = 0L

    /**
     * Null after onPrepare and set by onAbort; finish() keeps a non-null value and otherwise fills
     * it only when cancelled, before passing it to BulkDownloadManager.
     */
    private var cacheName: String? = null

    /**
     * Bytes per second, from estimatedBytes divided by the elapsed seconds, with a divisor of at
     * least 1; 2,000,000 bytes after 0.5 s gives 2,000,000.
     */
    private var speed = 0.0

    private var listener: TaskListener? = null

    private var progress: ProgressInfo? = null

    /**
     * -1 means no job is stored yet, so finish() inserts one and keeps the returned id; any other
     * value makes finish() update that job.
     */
    private var jobId: Long

    /**
     * While false, a tile whose cache file already exists is counted as skipped instead of being
     * downloaded again.
     */
    private var overwrite: Boolean = false

    /**
     * The rounding unit for roundUpToTile, taken from FileWalker.estimateSize(cacheDir) in init.
     */
    private var tileSize = 0L

    /**
     * With an overlay each cell is saved for both layers, so this is twice the cell count.
     */
    private var totalTiles = 0L

    private var doneTiles = 0L

    private var skippedTiles = 0L

    private var failedTiles = 0L

    /**
     * Starts at 0, so the first cell always publishes progress; after that, updates come at most
     * once per second.
     */
    private var lastUpdateMillis = 0L

    override fun onPrepare() {
        cacheName = null
        setCancelled(false)
    }

    override fun getTitle(ctx: Context): String =
        "${ctx.getString(R.string.cache_map_bbox)} ${baseMapLayer.getDisplayName(ctx)}"

    /**
     * The rasterizer sees this flag through isCancelled(), so finish() skips any retry and keeps
     * this message as the cache name.
     */
    override fun onAbort() {
        cacheName = appContext.getString(R.string.long_running_task_cancelled)
        setCancelled(true)
    }

    override fun onCompleted() {
        //nothing to do here
    }

    fun getJobIdValue() = jobId

    val zoomLevelValue: Int
        get() = zoomLevel

    val maxZoomValue: Int
        get() = maxZoom

    fun getProgress() = progress

    fun getDoneTiles() = doneTiles

    fun getSkippedTiles() = skippedTiles

    fun getFailedTiles() = failedTiles

    fun getTotalTiles() = totalTiles

    fun getSpeed() = speed

    fun getEstimatedBytes() = estimatedBytes

    /**
     * Returns the estimated remaining time in milliseconds, assuming the download is running; otherwise or if
     * the progress is not > 0, returns -1.
     */
    fun estimateRemainingMillis(): Long {
        // Uses the average time per downloaded tile; started 60,000 ms ago with 30 of 120 done,
        // that is 2,000 ms × 90 = 180,000 ms. Skipped tiles are not counted as done here.
        val rime = if (doneTiles > 0 && startTime > 0) {
            val timePerTile = (System.currentTimeMillis() - startTime) / doneTiles
            timePerTile * (totalTiles - doneTiles)
        } else -1L
        return rime
    }

    /**
     * Allows access to the [TiledMapLayer] containing the needed informations.
     */
    fun getTileLayer(): TiledMapLayer {
        return baseMapLayer
    }

    // The pool's threads report here side by side; the counters take one report at a time.
    @Synchronized
    override fun onDownloadFailed(tile: Tile) {
        failedTiles++
        listener?.onTileFailed(tile.x, tile.y, tile.zoom)
    }

    @Synchronized
    override fun onDownloadFinished(tile: Tile, http_result: Int, processedTilesCount: Int) {
        // Counts a completed download. The saved file's length is what gets rounded into
        // the byte estimate.
        doneTiles++
        val f = tile.cacheFile(cacheDir)
        // A missing cache file counts as length 0, which still adds one tileSize.
        estimatedBytes += roundUpToTile(f?.length() ?: 0L)
        // The path is reported only when the file exists.
        listener?.onTileSaved(tile.x, tile.y, tile.zoom, if (f?.exists() == true) f.absolutePath else null)
    }

    // rounds the length up to the next multiple of the block size of the cache directory
    private fun roundUpToTile(length: Long): Long {
        // With tileSize 4096 and length 10,000: 10,000 / 4096 = 2, plus 1 gives 3 × 4096 = 12,288;
        // length 0 gives 4096.
        return ((length / tileSize).toInt() + 1) * tileSize
    }

    /**
     * Only a FilterableTiledMapLayer can refuse a tile; every other layer accepts all of them.
     */
    private fun isTileAllowedFor(layer: TiledMapLayer, x: Long, y: Long, zoomLevel: Int): Boolean {
        return if (layer is FilterableTiledMapLayer) {
            layer.accepts(x, y, zoomLevel)
        } else true
    }

    override fun run() {
        try {
            running = true
            val dl = ShapeRasterizer(RotationOrder.RADIAL, baseMapLayer.projection)
            val tmpTC = dl.countCells(bbox, zoomLevel, maxZoom, baseMapLayer.tileSize)
            // The total is doubled because addCell saves every cell once for the base layer and
            // once for the overlay.
            totalTiles = if (baseMapLayer.overlay == null) tmpTC else tmpTC * 2L
            taskService.setMaxProgress(this, totalTiles)

            val startMillis = System.currentTimeMillis()

            // finish() overwrites this on each pass, true to walk the cells again and false to
            // stop, so the start value only matters if a pass ends without finish().
            var retryFlag = restartOnFailures
            // Counts the passes that finish() has closed; with retryLimit 3 there are at most
            // three passes, and with 0 there is one.
            var retries = 0

            do {
                ShapeRasterizer.rasterize(dl, bbox, zoomLevel, maxZoom, object : RasterSink {
                    override fun beginZoomLevel(level: Int, tileX: Long, doneCount: Long, tileY: Long, totalCount: Long) {
                        // ProgressInfo takes tileY before doneCount, unlike this callback's
                        // parameter order.
                        val progInfo = ProgressInfo(level, tileX, tileY, doneCount, totalCount)
                        setProgress(progInfo)
                        listener?.onProgress(level, tileX, doneCount, tileY, totalCount)
                    }

                    override fun addCell(zoom: Int, x: Long, y: Long) {
                        fun saveTile(layer: TiledMapLayer, x: Long, y: Long, zoom: Int) {
                            // A layer with no cache path for the tile ends here without submitting
                            // or counting it.
                            val filename = layer.getTileCachePath(zoom, x, y) ?: return
                            val f = File(cacheDir, filename)
                            // A refused tile also takes the skip branch; java.io.File.length()
                            // gives 0 for a missing file, so one tileSize is still added.
                            if (isTileAllowedFor(layer, x, y, zoom) && (!f.exists() || overwrite)) {
                                val tile = Tile(layer, x, y, zoom)
                                val task = TileDownloadTask(tile, cacheDir, this@CacheMapBBoxLongRunningTask)
                                // The task runs on a pool thread and reports through
                                // onDownloadFinished or onDownloadFailed.
                                executor.submit(task)
                                listener?.onTileStarted(x, y, zoom)
                            } else {
                                skippedTiles++
                                estimatedBytes += roundUpToTile(f.length())
                                listener?.onTileSaved(x, y, zoom, f.absolutePath)
                            }
                        }

                        saveTile(baseMapLayer, x, y, zoom)
                        baseMapLayer.overlay?.also { saveTile(it, x, y, zoom) }

                        val now = System.currentTimeMillis()
                        if (now - lastUpdateMillis >= 1000L) {
                            val ellapsedMillis = System.currentTimeMillis() - startMillis
                            // Once more than 100 tiles are done and over a minute has passed, the
                            // elapsed time is shown instead of the counts: 150 done at 90 s shows
                            // the duration, 150 done at 30 s shows the counts.
                            val desc = if (doneTiles > 100 && ellapsedMillis > 60000) {
                                val ellapsedDurations = Durations.toDuration(ellapsedMillis, formatter)
                                ellapsedDurations.format(appContext)
                            } else {
                                val inner = appContext.getString(
                                    R.string.cachemap_progress_desc,
                                    doneTiles,
                                    skippedTiles,
                                    failedTiles
                                )
                                SimpleFormatter.format(inner)
                            }
                            // Failed tiles do not advance the progress bar.
                            val progress = doneTiles + skippedTiles
                            speed =
                                estimatedBytes.toDouble() / max(1.0, ((System.currentTimeMillis() - startMillis) / 1000.0))
                            taskService.updateProgress(this@CacheMapBBoxLongRunningTask, progress, desc)

                            lastUpdateMillis = now
                        }
                    }

                    override fun finish() {
                        // Waiting lets the queued downloads of this pass update the counters
                        // before the pass is judged and the job is stored.
                        executor.shutdown()
                        // If the five minutes run out, the pass is judged on whatever the counters
                        // hold at that moment.
                        executor.awaitTermination(5, TimeUnit.MINUTES)
                        retries++
                        val allDone = totalTiles <= doneTiles + skippedTiles

                        // allDone needs done plus skipped to reach the total, so with 200 total,
                        // 190 done, 5 skipped and 5 failed, another pass runs unless the task is
                        // cancelled or retries has reached retryLimit.
                        if (!allDone && !this@CacheMapBBoxLongRunningTask.isCancelled && retries < retryLimit) {
                            // The next pass walks every cell again and counts tiles saved in this
                            // pass as skipped, so the counters start from zero.
                            doneTiles = 0L
                            skippedTiles = 0L
                            failedTiles = 0L
                            taskService.updateProgress(
                                this@CacheMapBBoxLongRunningTask,
                                doneTiles + skippedTiles,
                                appContext.getString(R.string.lrt_restart_download)
                            )
                            // A pool that has been shut down takes no new tasks, so the next pass
                            // needs a fresh one.
                            executor = createExecutor()
                            retryFlag = true
                            // Returning with retryFlag true makes the do-while in run() rasterize
                            // again.
                            return
                        }

                        retryFlag = false

                        running = false
                        val bdm = BulkDownloadManager.getInstance(appContext) as BulkDownloadManager
                        val rootname = NameFormatter.getInstance(appContext)
                        val jobName = rootname.createName(bbox.describe())

                        if (cacheName == null) {
                            cacheName = if (isCancelled) appContext.getString(R.string.lrt_download_cancelled) else null
                        }

                        // Inside the sink, jobId is the class property, which the insert branch
                        // sets.
                        if (this@CacheMapBBoxLongRunningTask.jobId == -1L) {
                            this@CacheMapBBoxLongRunningTask.jobId = bdm.insertBbox(
                                appContext,
                                jobName,
                                cacheName,
                                baseMapLayer,
                                bbox,
                                zoomLevel,
                                maxZoom,
                                scale,
                                totalTiles,
                                doneTiles,
                                skippedTiles,
                                failedTiles,
                                estimatedBytes
                            )
                        } else {
                            bdm.updateProgress(
                                appContext,
                                jobId,
                                cacheName,
                                baseMapLayer,
                                zoomLevel,
                                maxZoom,
                                totalTiles,
                                doneTiles,
                                skippedTiles,
                                failedTiles,
                                estimatedBytes
                            )
                        }

                        // Cancellation outranks success, and anything else not all done is
                        // reported as failed.
                        val retValId =
                            if (isCancelled) R.string.lrt_download_cancelled else if (allDone) R.string.lrt_download_success else R.string.lrt_download_failed
                        taskService.finishTask(this@CacheMapBBoxLongRunningTask, retValId, allDone)
                    }

                    override fun isCancelled(): Boolean {
                        return this@CacheMapBBoxLongRunningTask.isCancelled
                    }
                })
            } while (retryFlag)

        } finally {
            // Runs even if run() throws, so the wake lock is always released.
            wakeLock.release()
            running = false
        }
    }

    fun setListener(l: TaskListener?) {
        listener = l
    }

    fun setProgress(p: ProgressInfo?) {
        progress = p
    }

    class ProgressInfo(val level: Int, val tileX: Long, val tileY: Long, val doneCount: Long, val totalCount: Long)

    companion object {
        val tag = CacheMapBBoxLongRunningTask::class.java.name
    }


    /**
     * Declared before the first init block because that block reads it, and Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    private val cacheDir = TileCachePaths.cacheDir(appContext)
    private val maxConcurrency = 6
    private val formatter = ProgressFormatter()

    /**
     * The preference defaults to true when it is unset.
     */
    private val restartOnFailures =
        PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).getBoolean("cb_cachemap_restart_on_failures", true)
    /**
     * The limit on passes that finish() checks; 0 means one pass with no retry.
     */
    private val retryLimit = if (restartOnFailures) 3 else 0

    /**
     * Also sets pendingIntent, which opens CachedMapsListActivity and is flagged one-shot.
     */
    init {
        this.jobId = jobId
        tileSize = FileWalker.estimateSize(cacheDir)
        val intent = Intent(appContext, CachedMapsListActivity::class.java)
        pendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntentFlags.get(PendingIntent.FLAG_ONE_SHOT))
    }

    private val wakeLock = WakeLockHolder(activity, this)

    init {
        baseMapLayer.onPrepare(activity, null)
    }

    /**
     * With the core size equal to the maximum, the pool keeps six threads, and the 10 s keep-alive
     * never removes core threads unless core timeout is allowed.
     */
    private var maxThreads = maxConcurrency
    private var coreThreads = maxThreads
    private var executor = createExecutor()

    /**
     * Each call builds a new pool with its own TileTaskQueue sized to maxThreads.
     */
    private fun createExecutor() = ThreadPoolExecutor(coreThreads, maxThreads, 10, TimeUnit.SECONDS, TileTaskQueue(maxThreads))
}
