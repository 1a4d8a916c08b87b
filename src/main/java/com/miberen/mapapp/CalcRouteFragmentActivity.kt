/*
 * Hosts a CalcRouteFragment in the content area and hands it the launching intent's extras as its
 * arguments. When finishWhenReady is invoked, it asks that fragment to calculate the route and
 * does not itself call finish.
 */
package com.miberen.mapapp

import android.os.Bundle
import androidx.appcompat.app.ActionBar

class CalcRouteFragmentActivity : FragmentHostActivity() {

    private lateinit var frg: CalcRouteFragment

    override fun finishWhenReady() {
        frg.calculateRoute()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val actionBar = supportActionBar
        if (actionBar != null) {
            // The mask DISPLAY_USE_LOGO with options 0 clears only the logo flag and leaves the
            // other display options as they were.
            actionBar.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO)
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        val frag_tag = "frag_calc_route"
        // A recreated activity gets its fragment back from the fragment manager by the same tag,
        // so a second copy is never added.
        if (savedInstanceState == null) {
            frg = CalcRouteFragment().apply {
                arguments = intent.extras
            }
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, frg, frag_tag)
                    .commit()
        } else {
            frg = supportFragmentManager.findFragmentByTag(frag_tag) as CalcRouteFragment
        }

    }

    companion object {

    }
}
