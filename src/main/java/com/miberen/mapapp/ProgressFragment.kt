package com.miberen.mapapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The progress of the download that BulkDownloadProgressFragmentActivity runs: the tile counters of
 * its task, told by the task's listener, and stop/restart as the activity's task controller offers
 * them (cancel the current task; start the download's task again, which skips the tiles present).
 */
class ProgressFragment : Fragment(), TaskListener {

    private var counters: TextView? = null
    private var stop: Button? = null
    private var restart: Button? = null

    /** The task whose listener this fragment is. */
    private var watched: CacheMapBBoxLongRunningTask? = null

    /** The task stopped here; it may still finish the tiles on their way. */
    private var stopped: CacheMapBBoxLongRunningTask? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val column = LinearLayout(ctx)
        column.orientation = LinearLayout.VERTICAL
        counters = TextView(ctx).also { column.addView(it) }
        stop = Button(ctx).also { column.addView(it) }
        stop!!.setText(R.string.stop)
        stop!!.setOnClickListener {
            // Kept so show() counts this task as stopped while it still finishes tiles already
            // begun.
            stopped = watched
            stopped?.cancel()
            show()
        }
        restart = Button(ctx).also { column.addView(it) }
        restart!!.setText(R.string.restart)
        restart!!.setOnClickListener {
            // The activity may start a new task; refresh moves the listener over to it.
            host()?.startDownloadTask()
            refresh()
        }
        refresh()
        return column
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The task stops calling into a fragment whose views are gone.
        watched?.setListener(null)
        watched = null
    }

    private fun host() = activity as? BulkDownloadProgressFragmentActivity

    /** Listens to the activity's current task and shows its counters. */
    private fun refresh() {
        val task = host()?.currentTask() as? CacheMapBBoxLongRunningTask
        // Compared by identity; the old task loses this listener, so only the current one posts.
        if (task !== watched) {
            watched?.setListener(null)
            task?.setListener(this)
            watched = task
        }
        show()
    }

    /** Running: not stopped here, and not yet started by the service or not yet finished. */
    private fun show() {
        val task = watched
        val running = task != null && task !== stopped && (task.running || task.startTime == 0L)
        if (task != null) {
            // Done plus skipped against the total: 120 done and 30 skipped of 400 shows 150 of
            // 400.
            counters?.text = getString(R.string.cachemap_progress_total, task.getDoneTiles() + task.getSkippedTiles(), task.getTotalTiles()) +
                "\n" + getString(R.string.cachemap_progress_desc, task.getDoneTiles(), task.getSkippedTiles(), task.getFailedTiles())
        }
        stop?.isEnabled = running
        // Stop and restart are never enabled together.
        restart?.isEnabled = task != null && !running
    }

    private fun post() {
        // Redraws go through the view's queue onto the UI thread; isAdded drops those that run
        // after the fragment left.
        view?.post { if (isAdded) show() }
    }

    /**
     * All callbacks only redraw; their arguments are not used.
     */
    override fun onProgress(level: Int, minX: Long, maxX: Long, minY: Long, maxY: Long) = post()

    override fun onTileStarted(x: Long, y: Long, zoom: Int) = post()

    override fun onTileSaved(x: Long, y: Long, zoom: Int, path: String?) = post()

    override fun onTileFailed(x: Long, y: Long, zoom: Int) = post()
}
