package com.miberen.mapapp.prefs;

import com.miberen.mapapp.R;

import unnamed.PreferencesActivity;

/**
 * Preference screen for the map grid overlays.
 */
public final class V11GridOverlaysPreferenceActivity extends PreferencesActivity {

    /**
     * Binds this screen to the grid overlay preferences XML.
     */
    public V11GridOverlaysPreferenceActivity() {
        super(R.xml.preferences_map_gridoverlays);
    }
}
