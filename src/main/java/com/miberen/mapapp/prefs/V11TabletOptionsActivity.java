/*
 * Preferences screen built by the PreferencesActivity base from the tablet preferences XML.
 */
package com.miberen.mapapp.prefs;

import com.miberen.sovietmaps.free.R;

import unnamed.PreferencesActivity;

public final class V11TabletOptionsActivity extends PreferencesActivity {

    public V11TabletOptionsActivity() {
        super(R.xml.preferences_tablet);
    }
}
