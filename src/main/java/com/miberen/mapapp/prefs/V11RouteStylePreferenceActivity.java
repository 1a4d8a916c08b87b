/*
 * Shows a map preview beside the route style preferences, and loads the preview once the map view
 * is ready. That happens by launching a suspend task on a main-dispatcher scope with the activity,
 * the map view and the route database. routeId comes from the intent extra and defaults to -1.
 * Changes to the start icon, end icon or line width settings only trigger a redraw; this class
 * changes no paint itself.
 */
package com.miberen.mapapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.sovietmaps.free.R;

import unnamed.BaseMapActivity;
import unnamed.CoroutineLauncher;
import unnamed.MainDispatcherHolder;
import unnamed.CoroutineScopes;
import unnamed.MapOverlayHost;
import unnamed.RouteDatabase;
import unnamed.RouteOverlay;
import unnamed.ViewTaskSuspendLambda;

public final class V11RouteStylePreferenceActivity extends BaseMapActivity {

    public RouteOverlay routeLayer;

    /**
     * Remains -1 when the intent carries no "routeId" extra.
     */
    public long routeId = -1;

    @Override
    public final void mapViewInited(MapOverlayHost mapViewHost) {
        final ScreenTileMapView2 mapView = getMapViewHost().getMapView();
        final Context appCtx = getApplicationContext();
        RouteDatabase routeDb = RouteDatabase.holder.get(appCtx);
        CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null,
                new ViewTaskSuspendLambda(this, mapView, routeDb, null, (byte) 24), 3);

    }

    public V11RouteStylePreferenceActivity() {
        super(R.layout.activitiy_preference_route_style);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frag_route_style_preferences);
        V11RouteStylePreferenceFragment fragment = (V11RouteStylePreferenceFragment) frag;
        routeId = getIntent().getLongExtra("routeId", routeId);

    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key != null) {
            // Switch on hashCode followed by equals: the hash picks a branch, equals rules out a
            // hash collision, and any other key returns without a redraw.
            switch (key.hashCode()) {
                case 1711406232:
                    if (!key.equals("pref_route_style_show_start_icon")) {
                        return;
                    }
                    break;
                case -90358901:
                    if (!key.equals("pref_route_style_line_width_int")) {
                        return;
                    }
                    break;
                case -112702401:
                    if (!key.equals("pref_route_style_show_end_icon")) {
                        return;
                    }
                    break;
                default:
                    return;
            }
            // Reached only for the three matched keys.
            getMapViewHost().redraw();
        }
    }

}
