/*
 * Units and formats screen configured by a new PreferenceConfig.
 */
package com.miberen.mapapp.prefs;

import unnamed.PreferencesActivity;

public class V11UnitsAndFormatsActivity extends PreferencesActivity {

    public V11UnitsAndFormatsActivity() {
        super(new PreferenceConfig());
    }
}
