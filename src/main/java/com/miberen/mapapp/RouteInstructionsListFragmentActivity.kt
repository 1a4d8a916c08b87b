/*
 * Shows a RouteInstructionsListFragment as the whole content view and passes it this activity's
 * intent extras as arguments.
 */
package com.miberen.mapapp

import android.os.Bundle
import unnamed.BaseFragmentActivity

class RouteInstructionsListFragmentActivity : BaseFragmentActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only done on first creation. After a recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, RouteInstructionsListFragment().apply {
                arguments = intent.extras
            }).commit()
        }
    }
}
