/*
 * Clears and reveals the track overlay at layer 3, then loads each referenced track and draws
 * those with data. It can optionally union their bounding boxes. Each track's style depends on its
 * index in refs, and any stored info is drawn with it. Returns null if bounds aren't requested or
 * no track has data.
 */
package com.miberen.mapapp

import com.miberen.mapapp.layers.TrackOverlay2
import com.miberen.mapapp.model.BBox84
import util.Logger

/**
 * Draws and calculates the bbox of tracks.
 */
internal suspend fun TileMapActivity.trackBoundsCoroutine(
    overlays: OverlayCollection,
    refs: LongArray,
    calculateBbox: Boolean
): BBox84? {
    var selBounds: BBox84? = null

    val trackOverlay = overlays.layerAt(3) as TrackOverlay2
    trackOverlay.clear()
    trackOverlay.setVisible(true)

    for (i in refs.indices) {
        val trackId = refs[i]

        val track = trackDb.findTrack(trackId)
        track?.let { trackData ->
            if (trackData.hasData()) {
                var ti = trackDb.findTrackInfo(trackId)
                // The lookup is repeated only when the first read gave null but the database still
                // reports info for this id.
                if (ti == null && trackDb.hasInfo(trackId)) {
                    ti = trackDb.findTrackInfo(trackId)
                }
                if (calculateBbox) {
                    val start = System.currentTimeMillis()
                    // The stored info's bbox is preferred over bounds taken from the track data
                    // itself.
                    val trackBBox = ti?.bbox ?: trackData.bounds
                    // The first box starts the union; later boxes are merged into it by extend.
                    selBounds = if (selBounds == null) {
                        trackBBox
                    } else {
                        selBounds!!.extend(trackBBox)
                        selBounds
                    }
                    Logger.i("bbox took ${System.currentTimeMillis() - start}")

                }

                trackOverlay.drawTrack(
                    trackData,
                    OverlayCollection.styleFor(sharedPreferences(), applicationContext, i),
                    ti
                )
            }
        }
    }
    return selBounds
}
