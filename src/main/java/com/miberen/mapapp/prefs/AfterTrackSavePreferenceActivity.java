/*
 * Preference activity whose only behaviour is passing a new AfterTrackSavePreferenceFragment to
 * the PreferencesActivity base constructor.
 */
package com.miberen.mapapp.prefs;

import unnamed.AfterTrackSavePreferenceFragment;
import unnamed.PreferencesActivity;

public final class AfterTrackSavePreferenceActivity extends PreferencesActivity {

    public AfterTrackSavePreferenceActivity() {
        super(new AfterTrackSavePreferenceFragment());
    }

}
