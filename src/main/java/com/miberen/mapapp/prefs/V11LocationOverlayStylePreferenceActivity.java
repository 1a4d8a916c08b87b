/*
 * Map-backed activity that previews the location pointer beside its style preferences. When the
 * map view is ready it gives the location overlay a synthetic location at the map centre and a
 * fixed orientation, then switches drawing on. Here only the line width key triggers a refresh;
 * color picks refresh the map from V11LocationOverlayStylePreferenceFragment instead.
 */
package com.miberen.mapapp.prefs;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.model.Orientation;
import com.miberen.mapapp.model.Orientation.OrientationSource;
import com.miberen.sovietmaps.free.R;

import unnamed.GeoPoint2;
import unnamed.LocationOverlay;
import unnamed.MapOverlayHost;
import unnamed.BaseMapActivity;
import unnamed.Overlay;
import unnamed.StringUtils2;

public final class V11LocationOverlayStylePreferenceActivity extends BaseMapActivity {

    public V11LocationOverlayStylePreferenceActivity() {
        super(R.layout.activitiy_preference_locoverlay_style);
    }

    @Override
    public final void mapViewInited(MapOverlayHost host) {
        ScreenTileMapView2 mv = mapFragment().getMapView();

        // 6: location overlay
        Overlay overlay = mapFragment().getOverlayManager().getOverlay(6);
        // Precondition: overlay slot 6 holds a LocationOverlay; any other type fails this cast
        // with ClassCastException.
        LocationOverlay locationOverlay = (LocationOverlay) overlay;

        GeoPoint2 center = MapOverlayHost.getMapCenter(mv);
        Location l = new Location("");
        l.setLatitude(center.getLatitude());
        l.setLongitude(center.getLongitude());
        locationOverlay.location = l;
        Orientation orientation = new Orientation(OrientationSource.GPS_DELTA);
        // Fixed sample values, 45 and 42, so the preview always shows the same heading and
        // accuracy.
        orientation.setAzimuth(45f);
        orientation.setAccuracy(42);
        locationOverlay.setOrientation(orientation);

        // Drawing is switched on only after the overlay has its location and orientation, then a
        // redraw is requested.
        mv.setDoDraw(true);
        mv.postInvalidate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frag_locoverlay_style_preferences);
        V11LocationOverlayStylePreferenceFragment locOverlayPrefFrag = (V11LocationOverlayStylePreferenceFragment) fragment;
    }

    @Override
    public final void onSharedPreferenceChanged (
            SharedPreferences sharedPreferences,
            String key
    ) {
        // StringUtils2.equal is used because the changed key can be null.
        if (StringUtils2.equal(key, "pref_loc_overlay_style_line_width_int")) {
            mapFragment().refreshMap();
        }
    }
}
