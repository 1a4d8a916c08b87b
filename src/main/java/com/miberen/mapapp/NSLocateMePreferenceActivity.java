/*
 * Loads the locate-me preference XML, then passes the resulting screen to the base class's
 * setupPreferenceScreen.
 */
package com.miberen.mapapp;

import android.os.Bundle;
import android.preference.PreferenceScreen;

public class NSLocateMePreferenceActivity extends PreferenceActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(RXml.preferences_locate_me);
		
        PreferenceScreen ps = getPreferenceScreen();
        setupPreferenceScreen(ps);
	}
}
