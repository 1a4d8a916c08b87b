/*
 * Turns a stored track into a saved route. It loads the track and its points, simplifies them, and
 * reverses them for the back direction. It then names the route, saves it, and passes the new id
 * to the listener and the caller.
 */
package unnamed

import android.content.Context
import com.miberen.sovietmaps.free.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class TrackReloadTask(
    private val context: Context,
    private val listener: OneArgFunction,
    private val trackDatabase: TrackDatabase,
    private val trackId: Long,
    private val back: Boolean,
    continuation: Continuation<*>?
) : SuspendLambdaBase() {
    private val routeDatabase: RouteDatabase = RouteDatabase.holder.get(context)

    override suspend fun run(): Long {
        val track = trackDatabase.getTrackById(trackId)
        val trackPoints = trackDatabase.queryTrackPointsByTrack(trackId).orEmpty()
        val ctx = MathUtil.calculator
        val origin = TrackHitArea(0.0, 0.0)
        // Reversing happens after simplifying, so a back route starts at the track's last point.
        val points = PreviewArgs(ctx, origin, 6).simplify(2.5f, trackPoints).apply {
            if (back) {
                reverse()
            }
        }
        val label = context.getString(if (back) R.string.track_back else R.string.track)
        // The track name is added in single quotes only when it is not blank; for example, the
        // name Ridge gives the label followed by 'Ridge'.
        val record = StringBuilder(label).apply {
            track?.name?.also {
                if (!it.isBlank()) {
                    append(" '$it'")
                }
            }
        }.toString().let { RouteRecord(it) }

        val ds = points.map { it as GeoPoint2 }

        // The third argument holds the first and last points, so a track with one point lists that
        // point twice.
        val binding = ListenerBinding(
            record,
            BoundingBox.fromPoints(ds),
            ds.take(1) + ds.takeLast(1),
            ds
        )

        val routeId = routeDatabase.saveRoute(binding)
        // The new route's id goes to the listener (the track list) on the main thread.
        withContext(Dispatchers.Main) { listener.invoke(routeId) }
        return routeId
    }
}
