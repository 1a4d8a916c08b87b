/*
 * Marks a SearchResult as coming from a nearby search; it equals only other NearbySearchResult
 * objects at the same coordinates, and its hash is the base coordinate hash plus one.
 */
package com.miberen.mapapp.search.nearby

import com.miberen.mapapp.search.SearchResult

/**
 * A result created by a nearby search.
 */
class NearbySearchResult(
    provider: String,
    name: String,
    latitude: Double,
    longitude: Double,
    subtitle: String? = null
) : SearchResult(provider, name, latitude, longitude, subtitle) {

    private var sortIndex = -1

    override fun equals(other: Any?): Boolean {
        return (other != null && other is NearbySearchResult
                && super.equals(other))
    }

    override fun hashCode(): Int {
        return super.hashCode() + 1
    }
}
