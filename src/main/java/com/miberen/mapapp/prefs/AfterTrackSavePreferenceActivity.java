package com.miberen.mapapp.prefs;

import unnamed.AfterTrackSavePreferenceFragment;
import unnamed.PreferenceHostActivity;

/**
 * Hosts the after-track-save preference fragment; the fragment instance is handed to the base
 * class at construction.
 */
public final class AfterTrackSavePreferenceActivity extends PreferenceHostActivity {

    public AfterTrackSavePreferenceActivity() {
        super(new AfterTrackSavePreferenceFragment());
    }

}
