/*
 * Preference activity that passes a new MapPreferenceFragment to the PreferencesActivity base
 * constructor and does nothing more.
 */
package com.miberen.mapapp.prefs;

import unnamed.MapPreferenceFragment;
import unnamed.PreferencesActivity;

/**
 * Activity for map related configurations.
 * 
 *
 */
public final class V11MapPreferenceActivity extends PreferencesActivity {

	public V11MapPreferenceActivity() {
		super(new MapPreferenceFragment());
	}
}
