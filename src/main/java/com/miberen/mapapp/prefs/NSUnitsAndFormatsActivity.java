/*
 * Shows the units and formats preference screen and passes list-preference updates and change
 * events to a UnitsAndFormatsHelper, acting itself as the helper's UnitsPrefsListener. onCreate
 * builds the helper after the base setup and then links the coordinate format and reference
 * preferences. Change callbacks reach the helper only after this class's own base handling runs.
 */
package com.miberen.mapapp.prefs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.miberen.mapapp.PreferenceLayouts;
import com.miberen.mapapp.UnitsAndFormatsHelper;
import com.miberen.mapapp.UnitsPrefsListener;

/**
 * Preference activity for the units and formats options.
 */
public class NSUnitsAndFormatsActivity extends BasePreferenceActivity implements UnitsPrefsListener {

    private UnitsAndFormatsHelper unitsHelper;

    public NSUnitsAndFormatsActivity() {
        super(PreferenceLayouts.preferences_units_and_formats);
    }

    @Override
    public SharedPreferences getSharedPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public void updateListPreference(ListPreference pref, String key, String settingsString, String prefSummary) {
        unitsHelper.updateListPreference(this, pref, key, settingsString, prefSummary);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before the coordinate setup below and before any change callback, both of
        // which call into it.
        unitsHelper = new UnitsAndFormatsHelper(this);

        Preference coordPref = findPreference("pref_def_coord_format");
        Preference refPref = findPreference("pref_def_coord_ref");
        // If either key is missing from the layout, coordinate setup is skipped entirely.
        if (coordPref != null && refPref != null) {
            unitsHelper.setupCoordPrefs(coordPref, refPref, this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        unitsHelper.onSharedPrefsChanged(sharedPreferences, key);
    }
}
