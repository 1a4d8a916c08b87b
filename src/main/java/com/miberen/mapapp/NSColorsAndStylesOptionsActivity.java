/*
 * Loads the colors-and-styles preference XML, then passes the resulting screen to the base class's
 * setupPreferenceScreen.
 */
package com.miberen.mapapp;

import android.os.Bundle;
import android.preference.PreferenceScreen;

public class NSColorsAndStylesOptionsActivity extends PreferenceActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(RXml.preferences_colors_and_styles);

		PreferenceScreen ps = getPreferenceScreen();
		setupPreferenceScreen(ps);
	}
}
