package com.miberen.mapapp.prefs;

import com.miberen.mapapp.R;

/**
 * Preference screen for the map grid overlays.
 */
public final class V11GridOverlaysPreferenceActivity extends PreferenceBaseActivity {

    /**
     * Binds this screen to the grid overlay preferences XML.
     */
    public V11GridOverlaysPreferenceActivity() {
        super(R.xml.preferences_map_gridoverlays);
    }
}
