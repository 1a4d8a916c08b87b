/*
 * Preference fragment for waypoint display that inflates its screen from XML and shows the current
 * waypoint size factor as the summary of the wp.size_100 seek bar. updateSummary runs after
 * inflation and again each time V11MapWaypointsPreferenceActivity sees that key change.
 */
package com.miberen.mapapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;

import com.miberen.sovietmaps.free.R;

import java.text.DecimalFormat;

import unnamed.AppPrefsReader;
import unnamed.PreferenceFragmentBase;

/**
 * Waypoint display configuration.
 * 
 *
 */
public final class V11MapWaypointsPreferenceFragment extends PreferenceFragmentBase {

	public V11MapWaypointsPreferenceFragment() {
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_map_waypoints);
        PreferenceScreen prefScreen = getPreferenceScreen();
        PreferenceFragmentBase.applyScreenDefaults(prefScreen);
        updateSummary();
    }

    /**
     * Field initializers run at construction, so the format exists before onCreatePreferences
     * calls updateSummary; the literal x is a suffix, so 1.5 prints as 1.5x and 2 as 2.0x.
     */
    public final DecimalFormat summaryFormat = new DecimalFormat("#0.0x");

    public final void updateSummary() {
        Context ctx = getContext();
        // Without a context the summary is left unchanged.
        if (ctx != null) {
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);
            float size = AppPrefsReader.INSTANCE.waypointSizeFactor(p);

            SeekBarPreference wpSizePreference = (SeekBarPreference) findPreference("wp.size_100");
            if (null != wpSizePreference) {
                wpSizePreference.setSummary(summaryFormat.format(size));
            }
        }
    }
}
