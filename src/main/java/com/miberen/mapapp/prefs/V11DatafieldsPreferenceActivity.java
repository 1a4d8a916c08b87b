/*
 * Preference activity built from the preferences_map_datafields XML resource id given to the
 * PreferencesActivity base constructor, not a fragment instance.
 */
package com.miberen.mapapp.prefs;

import com.miberen.sovietmaps.free.R;

import unnamed.PreferencesActivity;

/**
 * Map data fields configuration.
 * 
 *
 */
public final class V11DatafieldsPreferenceActivity extends PreferencesActivity {

    public V11DatafieldsPreferenceActivity() {
        super(R.xml.preferences_map_datafields);
    }
}
