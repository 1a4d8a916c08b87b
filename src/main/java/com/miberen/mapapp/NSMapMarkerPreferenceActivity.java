/*
 * Loads the map-marker preference XML, then hands the resulting preference screen to the base
 * class's setupPreferenceScreen.
 */
package com.miberen.mapapp;

import android.os.Bundle;
import android.preference.PreferenceScreen;

public class NSMapMarkerPreferenceActivity extends PreferenceActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(RXml.preferences_map_marker);

        PreferenceScreen ps = getPreferenceScreen();
        setupPreferenceScreen(ps);
	}

}
