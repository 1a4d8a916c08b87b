/*
 * Preference activity that passes a new MapMarkerPreferenceFragment to the PreferencesActivity
 * base constructor.
 */
package com.miberen.mapapp.prefs;

import unnamed.MapMarkerPreferenceFragment;
import unnamed.PreferencesActivity;

public final class V11MapMarkerPreferenceActivity extends PreferencesActivity {

    public V11MapMarkerPreferenceActivity() {
        super(new MapMarkerPreferenceFragment());
    }
}
