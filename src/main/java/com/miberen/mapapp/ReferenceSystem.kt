package com.miberen.mapapp

/**
 * What an altitude is measured against: the WGS84 ellipsoid or mean sea level. Parcelled by
 * ordinal, so new entries go at the end.
 */
enum class ReferenceSystem {
    /**
     * Stored by ordinal: WGS84 is 0, MSL is 1.
     */
    WGS84, MSL
}
