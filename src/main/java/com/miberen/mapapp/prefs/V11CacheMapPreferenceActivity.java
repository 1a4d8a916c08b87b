/*
 * Preference activity that passes a new CacheMapPreferenceFragment to the PreferencesActivity base
 * constructor; it has no other behaviour.
 */
package com.miberen.mapapp.prefs;

import unnamed.CacheMapPreferenceFragment;
import unnamed.PreferencesActivity;

/**
 * Activity for the <code>CacheMapPreferenceFragment</code>.
 * 
 *
 */
public final class V11CacheMapPreferenceActivity extends PreferencesActivity {

	public V11CacheMapPreferenceActivity() {
		super(new CacheMapPreferenceFragment());
	}
}
