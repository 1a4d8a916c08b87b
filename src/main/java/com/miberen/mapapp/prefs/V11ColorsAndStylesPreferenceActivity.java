/*
 * Preference activity that passes a new ColorsAndStylesPreferenceFragment to the
 * PreferencesActivity base constructor; it has no other behaviour.
 */
package com.miberen.mapapp.prefs;

import unnamed.ColorsAndStylesPreferenceFragment;
import unnamed.PreferencesActivity;

/**
 * Preference Activity for colors and styles.
 * 
 *
 */
public final class V11ColorsAndStylesPreferenceActivity extends PreferencesActivity {

	public V11ColorsAndStylesPreferenceActivity() {
		super(new ColorsAndStylesPreferenceFragment());
	}
}
