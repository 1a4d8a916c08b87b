/*
 * Shows a loading status, then clears and reveals the track overlay at layer 3. It loads one track
 * by id and length and draws it in style index 0.
 */
package com.miberen.mapapp

import com.miberen.mapapp.layers.TrackOverlay2
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.model.TrackData
import resources.StringRes

/**
 * Loads a single track, draws it on the track overlay and returns its bounds if requested.
 */
internal suspend fun TileMapActivity.trackStatsCoroutine(
    overlays: OverlayCollection,
    trackId: Long,
    trackLen: Int,
    requestTrackBounds: Boolean
): BBox84? {
    var selBounds: BBox84? = null

    showStatus(getString(StringRes.trackLoading))
    val trackOverlay = overlays.layerAt(3) as TrackOverlay2
    // Clearing first leaves only this track drawn on layer 3.
    trackOverlay.clear()
    trackOverlay.setVisible(true)

    val track: TrackData? = trackDb.loadTrack(trackId, trackLen)

    track?.let { trackData ->
        if (trackData.hasData()) {
            if (requestTrackBounds) {
                // Bounds stay null if not requested or if the track is missing or has no data.
                selBounds = trackData.bounds
            }

            trackOverlay.draw(
                trackData, OverlayCollection.styleFor(sharedPreferences(), applicationContext, 0)
            )
        }
    }

    return selBounds
}
