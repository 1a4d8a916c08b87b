package com.miberen.mapapp

import android.os.Bundle
import com.miberen.mapapp.dlg.LayerDialogs
import com.miberen.mapapp.util.ErrorLogger
import com.miberen.mapapp.util.FileDeleter
import com.miberen.mapapp.util.KeepScreenOn
import java.io.IOException

/**
 * Hosts the fragment to add a WMS layer
 */
class AddWMSLayerFragmentActivity : BaseActivity(), LayerDialogs.OnUrlSelectedListener {

    private var granted = false
    private lateinit var fragment: AddWMSLayerFragment

    override fun onUrlSelected(url: String) {
        fragment.setUrl(url)
        Ads.show(this)
    }

    /**
     * Instantiate and add the fragment.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in [.onSaveInstanceState].  Note: Otherwise it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tag = "tag"
        // The fragment is added under a tag so that a re-created activity can find the restored
        // instance with findFragmentByTag.
        if (savedInstanceState == null) {
            fragment = AddWMSLayerFragment()
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, fragment, tag)
                    .commit()
        } else {
            fragment = supportFragmentManager.findFragmentByTag(tag) as AddWMSLayerFragment
        }

        val lcsvc = LicenseManager.getInstance(this)
        // If the license check fails, the activity finishes while the fragment stays attached.
        if (!lcsvc.getLicenseChecker(this).hasPermission(this, 8)) {
            finish()
        } else {
            KeepScreenOn.setEnabled(this, true)
            granted = true
        }
    }

    /**
     * Tasks:
     *
     *  * Will delete the file left by the fragment, if any.
     *  * Will reset the 'keep screen on' state if the license check failed.
     *
     */
    override fun onDestroy() {
        try {
            // A temp file left by the fragment is deleted here. A failure to delete is only
            // logged, so destruction still completes.
            fragment.getTempFile()?.let { file -> FileDeleter.delete(file); file }
        } catch (ioe: IOException) {
            ErrorLogger.log(ioe)
        }

        // This branch runs only when onCreate finished early because the license check failed.
        if (!granted) KeepScreenOn.setEnabled(this, false)

        super.onDestroy()
    }

    companion object {
    }


}
