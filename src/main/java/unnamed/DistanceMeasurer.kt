package unnamed

import android.location.Location

/** Measures a route along its points: the points with the route length in metres. */
class DistanceMeasurer {
    fun measure(points: List<GeoPoint>): Pair<List<GeoPoint>, Double> {
        // Reused for every pair; distanceBetween writes the distance into element 0.
        val result = FloatArray(1)
        var length = 0.0
        // With fewer than two points the length stays 0.
        for (i in 1 until points.size) {
            val a = points[i - 1]
            val b = points[i]
            Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result)
            // Metres, summed as straight segments between neighbouring points.
            length += result[0]
        }
        return Pair(points, length)
    }
}
