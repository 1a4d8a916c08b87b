/*
 * Builds the units and formats settings screen from its preference xml.
 */
package com.miberen.mapapp.prefs;

import android.os.Bundle;

import com.miberen.sovietmaps.free.R;

import unnamed.PreferenceFragmentBase;

/**
 * The units and formats settings.
 */
public final class PreferenceConfig extends PreferenceFragmentBase {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_units_and_formats);
        // Runs after the xml has been added, so applyScreenDefaults receives a screen that already
        // holds those preferences.
        applyScreenDefaults(getPreferenceScreen());
    }
}
