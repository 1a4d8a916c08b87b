/*
 * Shows a map preview beside the route-navigation style preferences. Once the map view is ready,
 * it launches a suspend task on a main-dispatcher scope with this activity, the application
 * context, the map view and the route database. routeOverlay is the layer that both this activity
 * and its fragment restyle. When the stored line width changes, the width is read through
 * AppPrefsReader, set on both paints of the overlay, and the map is redrawn.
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
import unnamed.MultiStepSuspendTask;
import unnamed.PoiLayer;
import unnamed.AppPrefsReader;
import unnamed.RouteDatabase;
import unnamed.StringUtils2;

public final class V11RouteNavigationStylePreferenceActivity extends BaseMapActivity {

    /**
     * Layer restyled by preference changes; it can be null, so every use is null-checked.
     */
    public PoiLayer routeOverlay;

    /**
     * Stays -1 when the intent has no "routeId" extra, because the current value is passed as the
     * default.
     */
    public long routeId = -1;


    @Override
    public final void mapViewInited(MapOverlayHost mapViewHost) {
        final ScreenTileMapView2 mapView = getMapViewHost().getMapView();
        final Context appCtx = getApplicationContext();
        RouteDatabase routeDb = RouteDatabase.holder.get(appCtx);
        CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null,
                new MultiStepSuspendTask(this, appCtx, mapView, routeDb, null, (byte) 26), 3);

    }

    public V11RouteNavigationStylePreferenceActivity() {
        super(R.layout.activitiy_preference_route_navigation_style);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frag_route_navigation_style_preferences);
        V11RouteNavigationStylePreferenceFragment fragment = (V11RouteNavigationStylePreferenceFragment) frag;

        routeId = getIntent().getLongExtra("routeId", routeId);

    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (sharedPreferences != null) {
            Context appCtx = (Context) getApplicationContext();
            // Only the width key is handled here; colour changes are applied by the fragment's
            // onColorSelected.
            if (StringUtils2.equal(key, "pref_route_nav_style_line_width_int")) {
                float lineWidth = AppPrefsReader.INSTANCE.routeNavWidth(appCtx, sharedPreferences);

                PoiLayer route = this.routeOverlay;
                if (route != null) {
                    // Fill and outline paints get the same width, so for a width of 6 both strokes
                    // become 6.
                    route.paint.setStrokeWidth(lineWidth);
                    route.outlinePaint.setStrokeWidth(lineWidth);
                }

                // Redraws even when no overlay is set.
                getMapViewHost().redraw();
            }
        }
    }

}
