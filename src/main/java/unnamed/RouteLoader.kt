/*
 * Runs the whole details load as one coroutine: database reads move to the IO dispatcher through
 * withContext, and each result is written to the fragment's views once withContext returns.
 * loadInstructions fills routePoints, detailPoints and the instruction count, which the later
 * steps read, so it must finish before the points text, preview and coordinates. Elevation comes
 * from a stored profile when one exists; only otherwise is it computed from the detail points.
 */
package unnamed

import android.app.Activity
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.sovietmaps.free.R
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The route details screen's load (RouteDetailsFragment): the route, its points and instruction
 * count, the route on the preview map, its start and end, and its elevation profile. The first
 * commit's route variant of MapImportOrRouteLambda, its steps run in order as suspend calls.
 */
class RouteLoader(private val target: RouteDetailsFragment, private val id: Long, continuation: Continuation<*>?) :
    SuspendLambdaBase() {

    override suspend fun run(): Any? {
        val fragment = target
        // The loaded record is assigned first, then read back from fragment.routeRecord; if
        // that is null, or the fragment has no context, the screen is left as is and
        // the coroutine ends.
        fragment.routeRecord = withContext(Dispatchers.IO) { fragment.routeDatabase.loadRoute(id) }
        val route = fragment.routeRecord ?: return Unit
        val context = fragment.context ?: return Unit
        val name = route.name
        val activity: Activity? = fragment.activity
        if (activity != null) {
            // A route named Ridge gets the route string followed by "Ridge" in quotes as the
            // title.
            activity.title = "${fragment.getString(R.string.route)} \"$name\""
        }
        fragment.tvName.text = name
        val tvDesc = fragment.tvDesc
        val desc = route.description
        // A null or blank description hides the view instead of showing empty text.
        if (!desc.isNullOrBlank()) {
            tvDesc.text = desc
        } else {
            RouteDetailsFragment.hideView(tvDesc)
        }
        val tvRouteProfile = fragment.tvRouteProfile
        // A null or unknown profile maps to null, which hides the profile view.
        val profileName = when (route.profile) {
            "FootWalking" -> context.getString(R.string.walking)
            "FootHiking" -> context.getString(R.string.hiking)
            "CyclingRegular" -> context.getString(R.string.cycling)
            "CyclingMountain" -> context.getString(R.string.cycling_mtb)
            "DrivingCar" -> context.getString(R.string.car)
            else -> null
        }
        if (!profileName.isNullOrBlank()) {
            tvRouteProfile.text = profileName
        } else {
            RouteDetailsFragment.hideView(tvRouteProfile)
        }
        fragment.tvDist.text =
            FormatUtils.formatDistance(route.distance, false, null).format(context, DistanceUnit.NORMAL)
        // This runs before loadInstructions has filled the fragment's point lists.
        fragment.onRouteLoaded(route)
        // The IntRef lets the IO block report the count beside its returned bounds; it stays 0
        // when the route has no instructions.
        val instructionCount = Ref.IntRef()
        val routeId = id
        val bbox = withContext(Dispatchers.IO) { loadInstructions(fragment, routeId, route, instructionCount) }
        val count = instructionCount.element
        // Zero covers both a route without instructions and an empty instruction list.
        if (count == 0) {
            RouteDetailsFragment.hideView(fragment.tvInstructionsCount)
        } else {
            fragment.tvInstructionsCount.text = count.toString()
        }
        val tvPoints = fragment.tvPoints
        val pointsText = StringBuilder()
        pointsText.append(route.pointCount.toString())
        // With 120 route points and 3400 contour points the text reads "120 / 3400"; without
        // contour points it is just "120".
        if (fragment.detailPoints != null) {
            pointsText.append(" / ")
            pointsText.append(fragment.detailPoints?.size.toString())
        }
        tvPoints.text = pointsText.toString()
        // Without route points the preview, coordinates and elevation steps are all skipped.
        val points = fragment.routePoints ?: return Unit
        val previewFragment: TileMapPreviewFragment = fragment.mapPreviewFrag
        // The preview draws the contour when there is one, else the route points.
        val previewPoints = fragment.detailPoints ?: points
        previewFragment.addOverlay(RouteOverlay(previewFragment.requireActivity(), bbox, previewPoints))
        ViewUtils.reveal(fragment.mapContainer)
        // Elements are cast to GeoPoint2; an empty list gives null and hides the start.
        val start = points.firstOrNull() as GeoPoint2?
        val tvStart = fragment.tvStartCoord
        if (start != null) {
            tvStart.text = AppSettings2.formatCoordinates(fragment.appSettings, context, start.latitude, start.longitude)
            fragment.tvStartCoord.setOnClickListener(CoordClickListener(fragment, start, 0))
        } else {
            RouteDetailsFragment.hideView(tvStart)
        }
        val end = points.lastOrNull() as GeoPoint2?
        val tvEnd = fragment.tvEndCoord
        if (end != null) {
            tvEnd.text = AppSettings2.formatCoordinates(fragment.appSettings, context, end.latitude, end.longitude)
            fragment.tvEndCoord.setOnClickListener(CoordClickListener(fragment, end, 1))
        } else {
            RouteDetailsFragment.hideView(tvEnd)
        }
        // A profile already stored for this route is shown as is and ends the load without
        // computing one.
        val storedProfile =
            (ElevationDatabase.factory.get(context) as ElevationDatabase).findProfile(2, -1, routeId)
        if (storedProfile != null) {
            fragment.showElevationData(storedProfile)
            return Unit
        }
        val detailPoints = fragment.detailPoints
        if (detailPoints.isNullOrEmpty()) {
            // The flipper's third child is shown both here and when a computed profile is not
            // valid.
            fragment.viewFlipperElevProfile.displayedChild = 2
            return Unit
        }
        val elevationTask = TaskSuspendLambda(detailPoints, route, null, 13)
        // The task's result is cast to ElevationData, so any other result type throws
        // ClassCastException.
        val elevationProfile = withContext(Dispatchers.IO, elevationTask as suspend CoroutineScope.() -> Any?) as ElevationData
        if (elevationProfile.valid) {
            fragment.showElevationData(elevationProfile)
        } else {
            fragment.viewFlipperElevProfile.displayedChild = 2
        }
        return Unit
    }

    /**
     * The route's points and, where it has them, its detail points (the contour) go to the
     * fragment; the count of its instructions to instructionCount. Returns the points' bounds.
     */
    private fun loadInstructions(routeDetailsFragment: RouteDetailsFragment, id: Long, routeRecord: RouteRecord,
                                 instructionCounter: Ref.IntRef): BoundingBox {
        // Runs inside the IO dispatcher; the fragment fields written here are read only after
        // withContext returns.
        val routeDatabase = routeDetailsFragment.routeDatabase
        val routePoints = routeDatabase.loadRoutePoints(id)
        routeDetailsFragment.routePoints = routePoints
        // Without a contour, detailPoints is left as it was.
        if (routeRecord.hasContour) {
            routeDetailsFragment.detailPoints = routeDatabase.loadContour(id)
        }
        if (routeRecord.hasInstructions) {
            // A null instruction list counts as 0.
            instructionCounter.element = routeDatabase.loadInstructions(id)?.size ?: 0
        }
        // The bounds come from the route points even when the preview draws the contour.
        return UnusedMarker.boundsOf(routePoints)
    }
}
