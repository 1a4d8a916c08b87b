/*
 * Map-backed activity that previews the grid overlay beside its style preferences. Once the map
 * view is ready it shows or hides the grid overlay from the enabled flag, switches drawing on and
 * requests a redraw. Later changes to any of the five grid keys, the enabled flag included, only
 * request a redraw of the map view and do not touch visibility.
 */
package com.miberen.mapapp.prefs;

import android.content.SharedPreferences;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.sovietmaps.free.R;

import unnamed.MapOverlayHost;
import unnamed.BaseMapActivity;
import unnamed.Overlay;

public final class V11GridOverlayStylePreferenceActivity extends BaseMapActivity {

    public V11GridOverlayStylePreferenceActivity() {
        super(R.layout.activitiy_preference_gridoverlay_style);
    }

    @Override
    public final void mapViewInited(MapOverlayHost host) {
        ScreenTileMapView2 mv = mapFragment().getMapView();

        // 12: grid overlay
        Overlay gridOverlay = mapFragment().getOverlayManager().getOverlay(12);
        if (gridOverlay != null) {
            // Defaults to shown when the flag was never stored.
            gridOverlay.setVisible(prefs().getBoolean("cb_gridoverlay_enabled", true));
        }

        mv.setDoDraw(true);
        // Drawing is switched on only after visibility is set, so the first frame already honours
        // the flag.
        mv.postInvalidate();
    }

    @Override
    public final void onSharedPreferenceChanged (
            SharedPreferences sharedPreferences,
            String key
    ) {
        if(key != null) {
            switch (key) {
                case "cb_gridoverlay_enabled":
                case "pref_gridoverlay_line_color":
                case "pref_gridoverlay_line_width":
                case "list_gridoverlay_type":
                case "list_gridoverlay_labelsize": {
                    mapFragment().getMapView().postInvalidate();
                }
            }
        }
    }
}
