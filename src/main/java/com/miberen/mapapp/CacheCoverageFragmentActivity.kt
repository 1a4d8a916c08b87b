/*
 * Hosts a CacheCoverageFragment in the content view, passing the id and optional type from the
 * intent as its arguments. After recreation it finds the restored fragment by its "frg" tag
 * instead. Zoom changes from the preview listener go to that fragment.
 */
package com.miberen.mapapp

import android.os.Bundle
import com.miberen.mapapp.manager.BulkDownloadManager
import unnamed.ActionModeCallback
import unnamed.BaseFragmentActivity

/**
 * Activity to host the CacheCoverageFragment.
 */
class CacheCoverageFragmentActivity : BaseFragmentActivity(), TileMapPreviewFragment.Listener {

    private lateinit var frg: CacheCoverageFragment

    /** The shown cached map, and what runs the delete of its tiles (ClickDispatcher 7); the fragment sets both. */
    @JvmField
    var coverage: BulkDownloadManager.CachedMapInfo? = null

    @JvmField
    var actionModeCallback: ActionModeCallback? = null

    /**
     * The frg field is lateinit, so this works only after onCreate has assigned it.
     */
    override fun setZoomLevel(zoom: Int) {
        frg.setZoomLevel(zoom)
    }

    /**
     * Load the coverage fragment with the initial parameters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            frg = CacheCoverageFragment().apply {
                val args = Bundle()
                // A missing id extra is passed on as -1.
                args.putLong("_id", intent.getLongExtra("_id", -1L))
                if (intent.hasExtra("type")) {
                    args.putString("type", intent.getStringExtra("type"))
                }
                arguments = args
            }

            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, frg, "frg")
                .commit()

        } else {
            // The cast throws if no fragment was restored under "frg".
            frg =
                supportFragmentManager.findFragmentByTag("frg") as CacheCoverageFragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        actionModeCallback?.release()
    }

    companion object
}
