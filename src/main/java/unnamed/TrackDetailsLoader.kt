package unnamed

import android.content.Context
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.miberen.sovietmaps.free.R

class TrackDetailsLoader(val fragment: TrackDetailsFragment, val trackId: Long, val context: Context, val database: TrackDatabase) {
    suspend fun load() {
        val valueFormat = fragment.valueFormat

        val mapFrag = fragment.mapFrag
        mapFrag.tvInitLabel.setText(R.string.loading_please_wait)
        mapFrag.tvInitLabel.visibility = View.VISIBLE

        // Loading runs on IO; a missing track or preview state aborts the whole load, leaving the
        // loading label visible.
        val pair = withContext(Dispatchers.IO, TrackLoadTask(database, trackId, fragment, null, 6)) as ValuePair
        val previewMode = pair.first as PreviewState?
        val track = pair.second as TrackOverlay?
       
        if (track == null || previewMode == null) {
            return
        }

        fragment.selectedTrack = previewMode
        fragment.walkPathOverlay = track
        // The map layer is drawn before statistics are computed, so the track shows while stats
        // run on the Default dispatcher.
        fragment.mapFrag.loadLayer(track, true, trackId, fragment.segmentIndex, RefreshCallback(fragment, 5))

        val trackStats = withContext(Dispatchers.Default, TaskSuspendLambda(track, previewMode, null, 27)) as TrackStats
        fragment.trackStats = trackStats

        val activity = fragment.activity
        if (activity != null) {
            activity.title = fragment.getString(R.string.track) + " \"" + previewMode.name + "\""
        }

        val numSegments = previewMode.segmentCount
        fragment.tvName.text = previewMode.name
        TrackDetailsFragment.setTextOrHide(fragment.tvActivity, previewMode.activity)

        // A segmentIndex of -1 means the whole track; its stored description and duration apply
        // only then.
        val description = if (fragment.segmentIndex == -1) previewMode.description else null
        TrackDetailsFragment.setTextOrHide(fragment.tvDesc, description)

        fragment.tvDate.text = fragment.dateUtils.formatDate(previewMode.startTime)

        // Computed duration wins; the stored duration is a fallback for the whole track only, and
        // a zero or negative value hides the field.
        val duration = if (trackStats.durationMs > 0L) {
            FormatUtils.formatDuration(trackStats.durationMs)
        } else if (fragment.segmentIndex == -1) {
            if (previewMode.durationMs > 0L) FormatUtils.formatDuration(previewMode.durationMs) else null
        } else {
            null
        }
        TrackDetailsFragment.setTextOrHide(fragment.tvDuration, duration)

        fragment.tvDistance.text = FormatUtils.distance(trackStats.distance, false, valueFormat).format(context, DistanceUnit.NORMAL)

        // The points field gets a "points/segments" label only for a whole track with more than
        // one segment, e.g. "120 / 3".
        val hasMultipleSegments = fragment.segmentIndex == -1 && numSegments > 1
        if (hasMultipleSegments) {
            val sb1 = StringBuilder(fragment.getString(R.string.points))
            sb1.append("/")
            sb1.append(fragment.getString(R.string.segments))
            fragment.tvPointsLabel.text = sb1.toString()
        }
       
        fragment.tvPoints.text = if (!hasMultipleSegments) {
            trackStats.pointCount.toString()
        } else {
            "${trackStats.pointCount} / ${maxOf(1, numSegments)}"
        }

        if (previewMode.hasStartTime) {
            fragment.tvStartTime.text = fragment.dateUtils.formatTime(trackStats.startTime)
        } else {
            TrackDetailsFragment.hideParentGroup(fragment.tvStartTime)
        }

        // Speed-only tracks without times or altitude hide max speed, matching the hidden speed
        // chart below.
        val maxSpeedText = if (previewMode.hasSpeed && !previewMode.hasTimes && !previewMode.hasAltitude) {
            null
        } else {
            FormatUtils.speed(trackStats.maxSpeed, false, false, valueFormat).format(context, DistanceUnit.NORMAL)
        }
        TrackDetailsFragment.setTextOrHide(fragment.tvSpeedMax, maxSpeedText)

        val avgSpeedText = if (previewMode.hasStartTime) {
            FormatUtils.speed(trackStats.avgSpeed, false, false, valueFormat).format(context, DistanceUnit.NORMAL)
        } else {
            null
        }
        TrackDetailsFragment.setTextOrHide(fragment.tvSpeedAvg, avgSpeedText)

        // Charts are built only when there are more than two points; otherwise the elevation
        // profile field stays untouched.
        if (trackStats.pointCount > 2) {
            if (previewMode.hasSpeed) {
                val sb = StringFormatter.concat("[", fragment.getString(R.string.no_data), "]")
                val textSize = fragment.resources.getDimension(R.dimen.sp16)
               
                // The "[no data]" label is set before the visibility checks; for speed-only tracks
                // its parent is hidden anyway.
                if (!previewMode.hasTimes && !previewMode.hasAltitude) {
                    fragment.axisViewSpeed.viewLabel = sb
                    fragment.axisViewSpeed.viewLabelTextSize = textSize
                }
                if (!previewMode.hasAccuracy) {
                    fragment.axisViewAcc.viewLabel = sb
                    fragment.axisViewAcc.viewLabelTextSize = textSize
                }
            }

            // Half of one dp, e.g. 1.5px at density 3.
            val sp1 = fragment.resources.getDimension(R.dimen.dp1) / 2.0f
            val textSize2 = fragment.resources.getDimension(R.dimen.dp2)

            if (previewMode.hasSpeed && !previewMode.hasAltitude && !previewMode.hasTimes) {
                val parent = fragment.axisViewSpeed.parent as View
                parent.visibility = View.GONE
            } else {
                withContext(Dispatchers.Default, AxisTask(fragment, trackStats, context, sp1, textSize2, null, 0))
                fragment.axisViewSpeed.invalidate()
            }

            if (previewMode.hasSpeed && !previewMode.hasAccuracy) {
                val parent = fragment.axisViewAcc.parent as View
                parent.visibility = View.GONE
            } else {
                withContext(Dispatchers.Default, AxisTask(fragment, trackStats, context, sp1, textSize2, null, 1))
                fragment.axisViewAcc.invalidate()
            }

            val elevationProfile = withContext(Dispatchers.Default, TaskSuspendLambda(fragment, previewMode, null, 26)) as ElevationData?
           
            if (elevationProfile != null && elevationProfile.hasData) {
                // Only segments after the first get an x offset, so the elevation axis continues
                // from the segment's position in the track.
                if (fragment.segmentIndex > 0) {
                    fragment.axisViewElevation.xStartOffset = trackStats.startOffset.toFloat()
                }
                fragment.axisViewElevation.setDataSet(elevationProfile, CompositeAdapter(fragment, 22))
                fragment.updateElevationViews(elevationProfile)
            } else {
                // Child 2 of the flipper shows when there is no elevation data.
                fragment.viewflipperElevProfile.displayedChild = 2
            }

            fragment.elevationProfile = elevationProfile
        }

        // The activity is read again because it may have finished or been destroyed during the
        // suspensions above; UI updates are skipped then.
        val activity2 = fragment.activity
        if (activity2 != null && !activity2.isFinishing && !activity2.isDestroyed) {
            fragment.btCollapseExpandWalk.visibility = if (previewMode.hasStartTime) View.VISIBLE else View.GONE
            fragment.activity?.invalidateOptionsMenu()
        }
    }
}
