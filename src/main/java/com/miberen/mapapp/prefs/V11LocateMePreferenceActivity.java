package com.miberen.mapapp.prefs;

import com.miberen.sovietmaps.free.R;

import unnamed.PreferencesActivity;

/**
 * Preference Activity for the locate me settings.
 */
public final class V11LocateMePreferenceActivity extends PreferencesActivity {

    public V11LocateMePreferenceActivity() {
        // This screen is inflated from an XML resource, not a fragment class.
        super(R.xml.preferences_trackingservice_locate_me);
    }
}
