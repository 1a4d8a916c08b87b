/*
 * Shows a map preview beside the live-track style preferences. Once the map view is ready, it
 * launches a suspend task on a main-dispatcher scope with the activity, the track database and the
 * map view. Changes to the start-icon and line-width keys trigger a redraw, and other keys are
 * ignored. Colour changes reach the map through the fragment's onColorSelected.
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
import unnamed.TrackDatabase;
import unnamed.TrackUpdateTask;
import unnamed.ViewTaskSuspendLambda;
import unnamed.StringUtils2;

public final class V11TrackLiveStylePreferenceActivity extends BaseMapActivity {

    public TrackUpdateTask trackLiveLayer;


    @Override
    public final void mapViewInited(MapOverlayHost mapViewHost) {
        final ScreenTileMapView2 mapView = getMapViewHost().getMapView();
        Context appCtx = getApplicationContext();
        TrackDatabase trackDb = TrackDatabase.holder.get(appCtx);
        // Argument order differs from the route activities: the track database comes before the
        // map view.
        CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null,
                new ViewTaskSuspendLambda(this, trackDb, mapView, null, (byte) 25), 3);

    }

    public V11TrackLiveStylePreferenceActivity() {
        super(R.layout.activitiy_preference_tracklive_style);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frag_tracklive_style_preferences);
        V11TrackLiveStylePreferenceFragment fragment = (V11TrackLiveStylePreferenceFragment) frag;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // StringUtils2.equal is given the key directly, so a null key simply matches neither name.
        if (StringUtils2.equal(key, "pref_live_track_style_show_start_icon") ||
                StringUtils2.equal(key, "pref_live_track_style_line_width_int")
        ) {
            getMapViewHost().redraw();
        }
    }

}
