package com.miberen.mapapp

import com.miberen.mapapp.R.string as TileCacheIds

/**
 * Satellite image of the earth at night; the tile server address comes from the tile helper.
 */
class AtlEarthAtNightTileCacheInfo : AtlTileCacheInfo(TileCacheIds.earth_at_night, "EarthAtNight", ".jpg", 8, false, false, "earthnight", null)
