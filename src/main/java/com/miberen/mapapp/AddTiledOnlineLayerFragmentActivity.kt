package com.miberen.mapapp

import android.os.Bundle
import android.widget.Toast
import com.miberen.mapapp.util.KeepScreenOn

/**
 * Hosts the fragment to create a tiled online layer
 */
class AddTiledOnlineLayerFragmentActivity : FragmentHostActivity() {

    private var granted = false

    private lateinit var frg: AddTiledOnlineLayerFragment

    /**
     * Implementation of the template method.
     * Will finish the activity if the layer could be saved, else shows an error.
     */
    override fun finishWhenReady() {
        if (frg.saveLayer()) {
            finish()
        } else {
            Toast.makeText(this, StringRes.error_occurred, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Instantiate and add the `Fragment`.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in [.onSaveInstanceState].  Note: Otherwise it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a fresh start adds the fragment; after re-creation the fragment manager has already
        // restored it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            frg = AddTiledOnlineLayerFragment()
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, frg)
                    .commit()
        } else {
            // The restored fragment must be looked up again, since the lateinit field is empty in
            // the new activity instance.
            frg = supportFragmentManager.findFragmentById(android.R.id.content) as AddTiledOnlineLayerFragment
        }

        // Without the license permission the activity finishes at once, but the fragment
        // transaction above has already been committed.
        if (!LicenseManager.getInstance(this).getLicenseChecker(this).hasPermission(this, 1)) {
            finish()
        } else {
            KeepScreenOn.setEnabled(this, true)
            // Records that the screen was kept on, so onDestroy can tell which path onCreate took.
            granted = true
        }
    }

    /**
     * Tasks:
     *
     *  * [KeepScreenOn].
     *  * Call the super method.
     *
     */
    override fun onDestroy() {
        // Runs only when the license check failed, that is, when KeepScreenOn was never enabled
        // here.
        if (!granted) KeepScreenOn.setEnabled(this, false)
        super.onDestroy()
    }
}
