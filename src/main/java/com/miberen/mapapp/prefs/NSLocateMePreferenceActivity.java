package com.miberen.mapapp.prefs;

import com.miberen.mapapp.PreferenceLayouts;

/**
 * Preference activity for the locate me prefs.
 */
public class NSLocateMePreferenceActivity extends BasePreferenceActivity {

    public NSLocateMePreferenceActivity() {
        super(PreferenceLayouts.preferences_locate_me);
    }
}
