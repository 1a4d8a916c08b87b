/*
 * Fills in a way point's label and description by reverse geocoding its location over the network,
 * then saves it with updateWayPoint. The fetch and parsing run on the IO dispatcher; the save runs
 * after withContext returns, on the caller's context.
 */
package com.miberen.mapapp

import com.miberen.mapapp.model.WayPoint
import geocoding.GeocoderHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import managers.StateHolder
import org.json.JSONException
import org.json.JSONObject
import util.Logger
import util.RequestHelper

internal class WayPointAddressTask(
    private val point: WayPoint,
    private val activity: TileMapActivity,
    private val stateHolder: StateHolder,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val helper = GeocoderHelper(activity)
            val location = point.getLocation()
            val url = helper.getRequestUrl(location.getLatitude(), location.getLongitude())
            try {
                val response = RequestHelper().fetch(url).getContent()
                // A null response leaves the point unchanged; a parsed label is applied only when
                // not null, while the description is always set from the parse.
                if (response != null) {
                    val json = JSONObject(response)
                    val label = helper.parseLabel(json)
                    val descr = helper.parseDescription(json)
                    if (label != null) point.setLabel(label)
                    point.setDescription(descr)
                }
            } catch (e: JSONException) {
                Logger.logException(e)
            }
            // A label still blank after the lookup falls back to the state holder's next label.
            if (point.getLabel().isBlank()) {
                point.setLabel(stateHolder.nextLabel(""))
            }
        }
        updateWayPoint(stateHolder, activity, point)
    }
}
