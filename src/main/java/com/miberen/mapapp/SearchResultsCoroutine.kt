/*
 * Splits search results by rank: rank-1 hits are shown as stored waypoints on layer 2, and all
 * others as POIs on layer 28. It then picks a camera target. A single result is stored in the
 * caller's shared reference and targeted at zoom 16. Several results target their combined bounds.
 */
package com.miberen.mapapp

import com.miberen.mapapp.layers.PoiOverlay
import com.miberen.mapapp.layers.WayPointOverlay
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.model.WayPoint
import com.miberen.mapapp.search.SearchResult
import kotlin.jvm.internal.Ref

internal suspend fun TileMapActivity.searchResultsCoroutine(
    results: List<SearchResult>,
    zoomedSearchResult: Ref.ObjectRef<SearchResult?>
): TileMapActivity.SearchTarget? {

    var target: TileMapActivity.SearchTarget? = null

    val streets: MutableList<SearchResult> = ArrayList()
    val restSearchResults: MutableList<SearchResult?> = ArrayList()
    for (i in results.indices) {
        val searchResult = results[i]
        // Any rank other than 1, whatever its value, goes to the POI list.
        if (searchResult.rank == 1) streets.add(searchResult) else {
            restSearchResults.add(searchResult)
        }
    }
    // rank 1 results refer to stored waypoints
    if (streets.size > 0) {
        // Reached only when there are rank-1 hits; otherwise layer 2 is left untouched.
        val resultHW = ArrayList<WayPoint>()
        for (searchResult2 in streets) {
            // A result whose sequence matches no stored waypoint is dropped silently.
            val wp = wayPointDb().findBySequence(searchResult2.sequence)
            wp?.let { resultHW.add(it) }
        }
        (overlays()?.layerAt(2) as WayPointOverlay?)?.setPoints(resultHW)
    }

    // everything else is shown as search results
    if (restSearchResults.size > 0) {
        (overlays()?.layerAt(28) as PoiOverlay?)?.setPois(restSearchResults)
    }

    // With no results at all, neither branch runs and null is returned.
    if (results.size == 1) {
        val searchResult = results.first()
        zoomedSearchResult.element = searchResult
        target = TileMapActivity.SearchTarget(searchResult, 16)

    } else if (results.size > 1) {
        target = searchTargetFor(BBox84.boundsOf(results), -1)
    }
    return target
}
