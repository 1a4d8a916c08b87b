/*
 * Loads the data-field preference XML, then passes the resulting screen to
 * PreferenceActivityBase.setupPreferenceScreen. The resource must be added first so that
 * getPreferenceScreen has something to return.
 */
package com.miberen.mapapp;

import android.os.Bundle;
import android.preference.PreferenceScreen;

/**
 * Preferences for toggling the datafields on the Screen.
 */
public class NSDatafieldsPreferenceActivity extends PreferenceActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(RXml.preferences_data_fields);

        PreferenceScreen ps = getPreferenceScreen();
        setupPreferenceScreen(ps);
	}
}
