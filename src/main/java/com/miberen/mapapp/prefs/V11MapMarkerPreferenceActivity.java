package com.miberen.mapapp.prefs;

import unnamed.MapMarkerPreferenceFragment;
import unnamed.PreferenceHostActivity;

public final class V11MapMarkerPreferenceActivity extends PreferenceHostActivity {

    public V11MapMarkerPreferenceActivity() {
        // The fragment is created together with the activity.
        super(new MapMarkerPreferenceFragment());
    }
}
