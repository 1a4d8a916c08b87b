/*
 * Lets the user pick a point on a tile map and hands it back to the caller. onCreate builds a map
 * configuration from intent extras, falling back to the layer and position last stored in the
 * default shared preferences, and passes it to the layout's TileMapFragment. The floating button
 * puts the current map center into the launching intent as the "location" extra and finishes with
 * RESULT_OK.
 */
package com.miberen.mapapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import geo.GeoPoint
import layers.AddWaypointOverlay
import tiles.TileMapLayerProvider

/**
 * Simple map based location selector activity.
 *
 */
class SelectLocationFromMapActivity : AppCompatActivity() {

    private lateinit var mapFrag: TileMapFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_location_from_map)

        mapFrag =
            supportFragmentManager.findFragmentById(R.id.map_fragment) as TileMapFragment

        val tmRenderer = TileMapLayerProvider.getInstance(this)

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // An explicit "layerId" extra wins over the stored layer; with neither present the id is
        // -1.
        val layerId = if (intent.hasExtra("layerId")) {
            intent.getLongExtra("layerId", -1L)
        } else {
            prefs.getLong("map.layer.id", -1L)
        }

        val mapCenter = GeoPoint()
        if (intent.hasExtra("init_center")) {
            intent.getParcelableExtra<GeoPoint>("init_center")?.let {
                mapCenter.copyFrom(it)
            }
        } else {
            // The stored position is kept as two integers converted with GeoPoint.fromE6, and
            // defaults to 0 for each when nothing is stored.
            val y = prefs.getInt("map.lat", 0)
            val x = prefs.getInt("map.lon", 0)
            mapCenter.set(GeoPoint.fromE6(y), GeoPoint.fromE6(x))
        }

        // The non-null assertion makes onCreate throw if the provider returns no layer for the
        // chosen id.
        val bffLayer = tmRenderer.getLayer(
            this, layerId, true
        )!!
        val config = TileMapPreviewFragment.MapConfig(
            bffLayer, mapCenter.latitude, mapCenter.longitude, 12, false,
            useOnlineIfPossible = true,
            useControls = true
        )
        config.cacheDir = config.cacheDir
        config.showCenterCross = true
        mapFrag.showMap(this, config)

        val layer = mapFrag.overlayManager.getOverlay(1) as AddWaypointOverlay

        findViewById<FloatingActionButton>(R.id.fab_select_location).setOnClickListener {
            val p = mapFrag.mapView.getMapCenter()

            // The result travels back in the same intent that started the activity, so its other
            // extras are returned along with it.
            intent.putExtra("location", p)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    companion object
}
