/*
 * Preference activity that passes a new TrackingServicePreferenceFragment to the
 * PreferencesActivity base constructor and adds nothing else.
 */
package com.miberen.mapapp.prefs;

import unnamed.PreferencesActivity;
import unnamed.TrackingServicePreferenceFragment;

/**
 * Activity hosting the <code>TrackingServicePreferenceFragment</code>
 *
 */
public final class TrackingServicePreferenceFragmentActivity extends PreferencesActivity {

    public TrackingServicePreferenceFragmentActivity() {
        super(new TrackingServicePreferenceFragment());
    }
}
