/*
 * Hosts a waypoint list fragment and returns the chosen waypoints to the caller as an id list
 * under the extra "wps_ids" with RESULT_OK.
 */
package com.miberen.mapapp

import androidx.fragment.app.Fragment
import com.miberen.mapapp.model.BasePoint
import com.miberen.mapapp.model.WayPoint
import java.util.ArrayList
import unnamed.ComposeBaseActivity
import unnamed.WaypointListFragment

class WaypointListFragmentActivity : ComposeBaseActivity() {
    /**
     * Sets the result and finishes the activity.
     */
    fun finishWithWayPoint(wayPoint: WayPoint) {
        finishWithWayPoints(arrayListOf(wayPoint))
    }

    fun finishWithWayPoints(wayPoints: ArrayList<WayPoint>) {
        // An empty selection sets no result and does not finish, so the activity stays open.
        if (wayPoints.isNotEmpty()) {
            // The activity's own launching intent is reused as the result intent.
            val intent = intent
            intent.putExtra("wps_ids", BasePoint.toIdList(wayPoints))
            this.setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun createFragment(): Fragment {
        return WaypointListFragment()
    }
}
