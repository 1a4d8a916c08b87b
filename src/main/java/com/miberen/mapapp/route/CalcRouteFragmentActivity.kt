/*
 * Shows CalcRouteFragment on its own screen, sets up the action bar for up navigation, and passes
 * activity actions on to the fragment.
 */
package com.miberen.mapapp.route

import routing.CalcRouteFragment
import android.os.Bundle
import androidx.appcompat.app.ActionBar
import com.miberen.mapapp.BaseMapActivity

/**
 * activity to host the [CalcRouteFragment] as a standalone
 */
class CalcRouteFragmentActivity : BaseMapActivity() {

    private lateinit var frg: CalcRouteFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBar = supportActionBar
        if (null != actionBar) {
            actionBar.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO)
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // On first creation the fragment gets the intent extras as its arguments. After recreation
        // the fragment manager has already restored the fragment, so it is looked up by tag and
        // not added a second time.
        if (savedInstanceState == null) {
            frg = CalcRouteFragment().apply {
                arguments = intent.extras
            }
            // The fragment is added with the tag that the restore branch looks up.
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, frg, "frag_calc_route")
                .commit()

        } else {
            frg = supportFragmentManager.findFragmentByTag("frag_calc_route") as CalcRouteFragment
        }
    }

    /**
     * frg is set in onCreate on both branches, so this must not run before onCreate.
     */
    override fun onActivityAction() {
        frg.handleActivityAction()
    }

    companion object
}
