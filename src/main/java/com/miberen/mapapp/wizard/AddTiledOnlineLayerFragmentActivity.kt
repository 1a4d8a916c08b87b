/*
 * Hosts the layer-adding fragment full screen in the content container and opens only when the
 * app's feature checker passes its check, finishing otherwise. A passed check sets the activity
 * status to true, and onDestroy sets it back to false. Back navigation is handed to the fragment
 * first.
 */
package com.miberen.mapapp.wizard

import android.os.Bundle
import android.widget.Toast
import com.miberen.mapapp.AppConfigProvider
import com.miberen.mapapp.BaseMapActivity
import res.StringRes
import utils.ActivityStatus

/**
 * Hosting-Activity for the [AddTiledOnlineLayerFragment] as stand-alone fragment.
 *
 */
class AddTiledOnlineLayerFragmentActivity : BaseMapActivity() {

    private lateinit var frg: AddTiledOnlineLayerFragment

    private var checkPassed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh start adds a new fragment, while a recreation reuses the one the fragment
        // manager restored, so two copies never stack in the container.
        if (savedInstanceState == null) {
            frg = AddTiledOnlineLayerFragment()
            supportFragmentManager.beginTransaction().add(android.R.id.content, frg).commit()
        } else {
            frg = supportFragmentManager.findFragmentById(android.R.id.content) as AddTiledOnlineLayerFragment
        }

        // The fragment is already attached when this check runs, so a failed check still finishes
        // the activity with the fragment in place, and checkPassed stays false.
        if (AppConfigProvider.get(this).getFeatureChecker(application).check(this, 1)) {
            ActivityStatus.setStatus(this, true)
            checkPassed = true
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // The status is reset to false when the check passed, so it does not stay set to true
        // after destruction.
        if (checkPassed) {
            ActivityStatus.setStatus(this, false)
        }
        super.onDestroy()
    }

    /**
     * The activity closes only when the fragment's tryFinish returns true; otherwise it stays open
     * and shows a short toast.
     */
    override fun onBack() {
        if (frg.tryFinish()) {
            finish()
        } else {
            Toast.makeText(this, StringRes.cannot_finish, Toast.LENGTH_SHORT).show()
        }
    }
}
