/*
 * Routes DrawerLayout events by view id for the navigation drawer and the legend drawer.
 * Navigation-drawer events go to the ActionBarDrawerToggle so the app-bar toggle tracks the
 * drawer; the legend drawer instead registers its fragment on first open and shows or hides it.
 */
package com.miberen.mapapp

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout

internal class DrawerStateListener(
    private val toggle: ActionBarDrawerToggle,
    private val activity: TileMapActivity,
) : DrawerLayout.DrawerListener {
    override fun onDrawerStateChanged(newState: Int) {
        toggle.onDrawerStateChanged(newState)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        when (drawerView.id) {
            R.id.nav_drawer -> toggle.onDrawerSlide(drawerView, slideOffset)
        }
    }

    override fun onDrawerOpened(drawerView: View) {
        // Opening is ignored while the activity is finishing, so nothing is registered or shown
        // during teardown.
        if (activity.isFinishing) return
        when (drawerView.id) {
            R.id.nav_drawer -> {
                toggle.onDrawerOpened(drawerView)
                activity.navigationFragment()?.onNavigationOpened()
            }

            R.id.legend_drawer -> {
                if (legendFragment(activity) != null) {
                    // The attached flag makes the fragment register with the state holder, route
                    // manager and way-point database only on the first open.
                    if (!isLegendAttached(activity)) {
                        stateHolder(activity).add(legendFragment(activity)!!)
                        activity.getRouteManager().add(legendFragment(activity)!!)
                        wayPointDb(activity).add(legendFragment(activity)!!)
                        setLegendAttached(activity, true)
                    }
                    legendFragment(activity)!!.show()
                }

            }
        }
    }

    override fun onDrawerClosed(drawerView: View) {
        when (drawerView.id) {
            R.id.nav_drawer -> {
                toggle.onDrawerClosed(drawerView)
                // A deferred action runs only once the navigation drawer has fully closed, then is
                // cleared so it fires once.
                pendingAction(activity)?.run()
                setPendingAction(activity, null)
            }

            R.id.legend_drawer -> {
                legendFragment(activity)?.hide()
            }
        }
    }
}
