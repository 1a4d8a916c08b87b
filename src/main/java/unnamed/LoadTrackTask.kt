/*
 * Loads one track and fills a TrackDetailsFragment with it, hopping between dispatchers through
 * the private withContext helper. First it shows a loading label and reads the TrackInfo and
 * PreviewSource on IO. It stores them on the fragment, starts the map layer and computes a
 * PreviewState on Default. Then it fills the text views and, for tracks with more than two points,
 * the speed, accuracy and elevation charts. It finishes by refreshing the options menu. Everything
 * after the first null check depends on both loaded values, and the stats drive most of the later
 * fields.
 */
package unnamed

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.miberen.sovietmaps.free.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class LoadTrackTask(val fragment: TrackDetailsFragment, val trackId: Long, val context: Context, val database: TrackDatabase,
    completion: Continuation<*>?) : SuspendLambdaBase() {
    /**
     * Delegates straight to load, so all the work happens in one suspending pass.
     */
    override suspend fun run() = load()

    /** Runs a merged Java suspend lambda (a Function2 of scope and continuation) in the context. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun withContext(context: CoroutineContext, block: Function2<*, *, *>): Any? =
        kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?)

    suspend fun load() {
        val valueFormat = fragment.valueFormat

        val mapFrag = fragment.mapFrag
        mapFrag.tvLabelInit.setText(R.string.loading_please_wait)
        mapFrag.tvLabelInit.visibility = View.VISIBLE

        // Runs on IO. The result is a ValuePair whose first element is the TrackInfo and whose
        // second is the PreviewSource; either may be null.
        val pair = withContext(Dispatchers.IO, TrackLoadTask(database, trackId, fragment, null, 6)) as ValuePair
        val previewMode = pair.first as TrackInfo?
        val track = pair.second as PreviewSource?
       
        if (track == null || previewMode == null) {
            // When either part is missing the method ends here, and it never changes the loading
            // label set above.
            return
        }

        fragment.selectedTrack = previewMode
        fragment.track = track
        // The map layer gets the track together with the fragment's current segmentIndex, so it
        // follows the same segment choice as the stats below.
        fragment.mapFrag.loadLayer(track, true, trackId, fragment.segmentIndex, RefreshCallback(fragment, 5))

        // Computes the statistics on Default; every later field except name, activity, date and
        // description reads from them.
        val trackStats = withContext(Dispatchers.Default, TaskSuspendLambda(track, previewMode, null, 27)) as PreviewState
        fragment.previewState = trackStats

        val activity = fragment.activity
        if (activity != null) {
            activity.title = fragment.getString(R.string.track) + " \"" + previewMode.name + "\""
        }

        val numSegments = previewMode.segmentCount
        fragment.tvName.text = previewMode.name
        TrackDetailsFragment.setTextOrHide(fragment.tvActivity, previewMode.activity)

        // The description appears only when segmentIndex is -1; any other index hides it.
        val description = if (fragment.segmentIndex == -1) previewMode.description else null
        TrackDetailsFragment.setTextOrHide(fragment.tvDesc, description)

        fragment.tvDate.text = fragment.dateUtils.formatDate(previewMode.time)

        // Stats duration comes first. For example, with a stats duration of 0 and an info duration
        // of 3600000, segmentIndex -1 shows the info duration, while segmentIndex 2 hides the
        // field.
        val duration = if (trackStats.duration > 0L) {
            FormatUtils.formatDuration(trackStats.duration)
        } else if (fragment.segmentIndex == -1) {
            if (previewMode.duration > 0L) FormatUtils.formatDuration(previewMode.duration) else null
        } else {
            null
        }
        TrackDetailsFragment.setTextOrHide(fragment.tvTrackDuration, duration)

        fragment.tvTrackDistance.text = FormatUtils.formatDistance(trackStats.distance, false, valueFormat).format(context, DistanceUnit.NORMAL)

        // The points/segments label is used only with segmentIndex -1 and more than one segment.
        val hasMultipleSegments = fragment.segmentIndex == -1 && numSegments > 1
        if (hasMultipleSegments) {
            val sb1 = StringBuilder(fragment.getString(R.string.points))
            sb1.append("/")
            sb1.append(fragment.getString(R.string.segments))
            fragment.tvTrackPointsLabel.text = sb1.toString()
        }
       
        // Example: 500 points and 3 segments show "500 / 3"; otherwise only "500" appears.
        fragment.tvTrackPoints.text = if (!hasMultipleSegments) {
            trackStats.pointCount.toString()
        } else {
            "${trackStats.pointCount} / ${maxOf(1, numSegments)}"
        }

        // Without time data the whole start-time group is hidden, not just the value.
        if (previewMode.hasTime) {
            fragment.tvTrackStartTime.text = fragment.dateUtils.formatTime(trackStats.startTime)
        } else {
            TrackDetailsFragment.hideParentGroup(fragment.tvTrackStartTime)
        }

        // Imported tracks without times or speeds hide max speed, matching the hidden speed chart
        // below.
        val maxSpeedText = if (previewMode.imported && !previewMode.hasTime && !previewMode.hasSpeed) {
            null
        } else {
            FormatUtils.formatSpeed(trackStats.maxSpeed, false, false, valueFormat).format(context, DistanceUnit.NORMAL)
        }
        TrackDetailsFragment.setTextOrHide(fragment.tvMaxSpeed, maxSpeedText)

        // Average speed needs timestamps, so tracks without time hide it.
        val avgSpeedText = if (previewMode.hasTime) {
            FormatUtils.formatSpeed(trackStats.avgSpeed, false, false, valueFormat).format(context, DistanceUnit.NORMAL)
        } else {
            null
        }
        TrackDetailsFragment.setTextOrHide(fragment.tvSpeedAvg, avgSpeedText)

        // Charts and the elevation profile are built only for tracks with more than two points;
        // shorter tracks leave those views untouched.
        if (trackStats.pointCount > 2) {
            if (previewMode.imported) {
                val sb = StringFormatter.concat("[", fragment.getString(R.string.no_data), "]")
                val textSize = fragment.resources.getDimension(R.dimen.sp16)
               
                // The "[no data]" label is set before the visibility checks; for such imported
                // tracks its parent is hidden anyway.
                if (!previewMode.hasTime && !previewMode.hasSpeed) {
                    fragment.axisViewSpeed.viewLabel = sb
                    fragment.axisViewSpeed.setViewLabelTextSize(textSize)
                }
                if (!previewMode.hasAccuracy) {
                    fragment.axisViewAcc.viewLabel = sb
                    fragment.axisViewAcc.setViewLabelTextSize(textSize)
                }
            }

            // Both sizes are read from resources on the calling context, before the axis tasks
            // start on Default.
            val sp1 = fragment.resources.getDimension(R.dimen.dp1) / 2.0f
            val textSize2 = fragment.resources.getDimension(R.dimen.dp2)

            // Uses the same condition as the hidden max speed, so the speed chart and its value
            // disappear together.
            if (previewMode.imported && !previewMode.hasSpeed && !previewMode.hasTime) {
                val parent = fragment.axisViewSpeed.parent as View
                parent.visibility = View.GONE
            } else {
                // The axis is built on Default, and invalidate runs after withContext returns to
                // the caller's dispatcher.
                withContext(Dispatchers.Default, AxisTask(fragment, trackStats, context, sp1, textSize2, null, 0))
                fragment.axisViewSpeed.invalidate()
            }

            if (previewMode.imported && !previewMode.hasAccuracy) {
                val parent = fragment.axisViewAcc.parent as View
                parent.visibility = View.GONE
            } else {
                withContext(Dispatchers.Default, AxisTask(fragment, trackStats, context, sp1, textSize2, null, 1))
                fragment.axisViewAcc.invalidate()
            }

            val elevationProfile = withContext(Dispatchers.Default, TaskSuspendLambda(fragment, previewMode, null, 26)) as ElevationData?
           
            if (elevationProfile != null && elevationProfile.valid) {
                // A start offset applies only to segments above 0; segment 0 and the whole track
                // (-1) keep the axis default.
                if (fragment.segmentIndex > 0) {
                    fragment.axisViewElevation.xStartOffset = trackStats.startOffset.toFloat()
                }
                fragment.axisViewElevation.setDataSet(elevationProfile, CompositeAdapter(fragment, 22))
                fragment.updateElevationViews(elevationProfile)
            } else {
                fragment.viewflipperElevProfile.displayedChild = 2
            }

            // Stored even when null or invalid, replacing any earlier profile.
            fragment.elevationProfile = elevationProfile
        }

        val activity2 = fragment.activity
        // Skips the final view and menu updates when the fragment is detached or its activity is
        // finishing or destroyed.
        if (activity2 != null && !activity2.isFinishing && !activity2.isDestroyed) {
            fragment.btCollapseExpandWalk.visibility = if (previewMode.hasTime) View.VISIBLE else View.GONE
            fragment.activity?.invalidateOptionsMenu()
        }
    }
}
