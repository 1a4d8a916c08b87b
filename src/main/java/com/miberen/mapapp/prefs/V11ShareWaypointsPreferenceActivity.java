/*
 * Preferences screen that hosts a new ShareWaypointsFragment through the PreferencesActivity base.
 */
package com.miberen.mapapp.prefs;

import unnamed.PreferencesActivity;
import unnamed.ShareWaypointsFragment;

public final class V11ShareWaypointsPreferenceActivity extends PreferencesActivity {

    public V11ShareWaypointsPreferenceActivity() {
        super(new ShareWaypointsFragment());
    }
}
