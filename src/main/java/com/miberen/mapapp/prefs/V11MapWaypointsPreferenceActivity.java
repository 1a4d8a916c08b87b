/*
 * Map-backed activity that previews waypoint display settings. onCreate keeps the preference
 * fragment found in the layout; once the map view is ready, a sample waypoint named from a string
 * resource is added at the map centre to the waypoint overlay and drawing starts. A change to the
 * size key recomputes the overlay's size factor and the fragment's summary, and every preference
 * change refreshes the map.
 */
package com.miberen.mapapp.prefs;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.sovietmaps.free.R;

import java.util.Objects;

import unnamed.AppPrefsReader;
import unnamed.GeoPoint2;
import unnamed.MapOverlayHost;
import unnamed.BaseMapActivity;
import unnamed.StringUtils2;
import unnamed.Waypoint;
import unnamed.WaypointOverlay;

public final class V11MapWaypointsPreferenceActivity extends BaseMapActivity {

    public WaypointOverlay waypointOverlay;
    public V11MapWaypointsPreferenceFragment wpPreferenceFragment;

    public V11MapWaypointsPreferenceActivity() {
        super(R.layout.activitiy_preference_waypoint_style);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frag_waypoints_preferences);
        wpPreferenceFragment = (V11MapWaypointsPreferenceFragment) fragment;
    }

    @Override
    public final void mapViewInited(MapOverlayHost host) {
        ScreenTileMapView2 mv = mapFragment().getMapView();

        GeoPoint2 center = MapOverlayHost.getMapCenter(mv);

        // 2: waypoint overlay
        waypointOverlay = (WaypointOverlay) mapFragment().getOverlayManager().getOverlay(2);
        // The waypoint takes its coordinates from the centre computed above and the current time
        // as its timestamp.
        Waypoint wp = new Waypoint(-1L, Objects.requireNonNull(getString(R.string.waypoint)), center.getLatitude(), center.getLongitude(), false, System.currentTimeMillis(), -1);
        wp.setSize(123f);

        // If slot 2 holds no overlay the sample is dropped, but drawing is still switched on
        // below.
        if (null != waypointOverlay) {
            waypointOverlay.addWaypoint(wp);
        }

        mv.setDoDraw(true);
        mv.postInvalidate();
    }

    @Override
    public final void onSharedPreferenceChanged (
            SharedPreferences sharedPreferences,
            String key
    ) {
        if(StringUtils2.equal(key, "wp.size_100")) {
            if(waypointOverlay != null) {
                // Both the overlay and the fragment summary derive the factor through
                // waypointSizeFactor, so they show the same value.
                waypointOverlay.sizeFactor = AppPrefsReader.INSTANCE.waypointSizeFactor(prefs());
            }
            V11MapWaypointsPreferenceFragment fragment = wpPreferenceFragment;
            // The fragment reference comes from onCreate, so this needs
            // R.id.frag_waypoints_preferences present in the layout.
            if (fragment == null) {
                StringUtils2.throwMissing("wpPreferenceFragment");
                throw null;
            }
            fragment.updateSummary();
        }
        // Runs for every key, including wp.size_100 after its own updates.
        mapFragment().refreshMap();
    }
}
