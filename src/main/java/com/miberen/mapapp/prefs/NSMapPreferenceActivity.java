package com.miberen.mapapp.prefs;

import com.miberen.mapapp.PreferenceLayouts;

/**
 * Preference activity for the map prefs.
 */
public class NSMapPreferenceActivity extends BasePreferenceActivity {

    /**
     * Same pattern; only the layout passed up differs.
     */
    public NSMapPreferenceActivity() {
        super(PreferenceLayouts.preferences_map);
    }
}
