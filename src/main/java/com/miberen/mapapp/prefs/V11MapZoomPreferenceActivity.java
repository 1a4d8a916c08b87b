/*
 * Preference activity that passes a new MapZoomPreferenceFragment to the PreferencesActivity base
 * constructor; nothing else.
 */
package com.miberen.mapapp.prefs;

import unnamed.MapZoomPreferenceFragment;
import unnamed.PreferencesActivity;

/**
 * Activity for Map Zoom specific configuration
 * 
 *
 */
public final class V11MapZoomPreferenceActivity extends PreferencesActivity {

	public V11MapZoomPreferenceActivity() {
		super(new MapZoomPreferenceFragment());
	}
	
}
