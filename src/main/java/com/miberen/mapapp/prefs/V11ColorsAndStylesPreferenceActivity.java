package com.miberen.mapapp.prefs;

import unnamed.ColorsAndStylesPreferenceFragment;
import unnamed.PreferenceHostActivity;

/**
 * Preference Activity for colors and styles.
 * 
 *
 */
public final class V11ColorsAndStylesPreferenceActivity extends PreferenceHostActivity {

	public V11ColorsAndStylesPreferenceActivity() {
		// The fragment is created together with the activity.
		super(new ColorsAndStylesPreferenceFragment());
	}
}
