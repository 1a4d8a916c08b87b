/*
 * Loads the given points, followed by any way points the state holder holds, into the overlay at
 * index 2, then decides how the map should focus.
 */
package com.miberen.mapapp

import com.miberen.mapapp.layers.WayPointOverlay
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.model.WayPoint

internal class OverlayBoundsUpdateTask(
    private val activity: TileMapActivity,
    private val points: List<WayPoint>,
) {
    suspend fun run(): TileMapActivity.Focus? {
        val tmpPoints = stateHolder(activity).wayPoints()
        // With no overlays the overlay step is skipped, but the focus is still computed.
        val l = activity.overlays?.getOverlay(2) as WayPointOverlay?
        l?.let { so ->
            so.setWayPoints(points)
            if (tmpPoints.isNotEmpty()) {
                so.addWayPoints(tmpPoints)
            }
        }
        // One point gives a Focus on it with its order; several zoom the map to their bounding
        // box; an empty list returns null.
        return when {
            points.size == 1 -> {
                val point = points[0]
                point.getOrder()
                TileMapActivity.Focus(point.getGeoPoint(), point.getOrder())
            }

            points.size > 1 -> {
                activity.zoomToBox(BBox84.fromPoints(points), -1)

            }

            else -> null
        }
    }
}
