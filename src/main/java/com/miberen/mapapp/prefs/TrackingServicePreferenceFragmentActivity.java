package com.miberen.mapapp.prefs;

import unnamed.PreferenceHostActivity;
import unnamed.TrackingServicePreferenceFragment;

/**
 * Activity hosting the <code>TrackingServicePreferenceFragment</code>
 *
 */
public final class TrackingServicePreferenceFragmentActivity extends PreferenceHostActivity {

    public TrackingServicePreferenceFragmentActivity() {
        // The fragment is created together with the activity.
        super(new TrackingServicePreferenceFragment());
    }
}
