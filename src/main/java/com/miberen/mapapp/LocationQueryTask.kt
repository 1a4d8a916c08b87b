/*
 * Runs a LocationQuery for the text within the map view's bounding box, read when run is called,
 * and the given location.
 */
package com.miberen.mapapp

import android.location.Location
import search.LocationQuery

internal class LocationQueryTask(
    private val activity: TileMapActivity,
    private val query: String,
    private val mapActivity: TileMapActivity,
    private val location: Location,
) {
    suspend fun run() = LocationQuery().query(activity, query, mapActivity.mapView.getBoundingBox(), location)
}
