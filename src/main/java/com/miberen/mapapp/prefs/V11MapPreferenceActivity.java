package com.miberen.mapapp.prefs;

import unnamed.MapPreferenceFragment;
import unnamed.PreferenceHostActivity;

/**
 * Activity for map related configurations.
 * 
 *
 */
public final class V11MapPreferenceActivity extends PreferenceHostActivity {

	public V11MapPreferenceActivity() {
		// The fragment is created together with the activity.
		super(new MapPreferenceFragment());
	}
}
