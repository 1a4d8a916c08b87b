/*
 * Reads the default shared preferences and builds the app's coordinate settings from the chosen
 * format and reference system.
 */
package unnamed;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * The coordinate format the settings choose ("pref_def_coord_format" in the reference system
 * "pref_def_coord_ref").
 */
public final class CoordinateFormats {
    private CoordinateFormats() {
    }

    public static AppSettings2 fromPreferences(Context context) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Unset preferences fall back to decimal lat/lon in EPSG:4326, the WGS84 system.
        return TrackInfoPanel.createSettings(context, prefs.getString("pref_def_coord_format", "pref_def_coords_latlon"),
                prefs.getString("pref_def_coord_ref", "epsg:4326"));
    }
}
