package unnamed;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * The default field codes of the on-map data fields.
 */
public final class DatafieldInfoProviderFactory {
    private DatafieldInfoProviderFactory() {
    }

    /** Adds the code while fewer than size codes are chosen and it isn't chosen yet. */
    public static void addField(ArrayList fields, int size, int code) {
        // contains boxes code to Integer, so codes compare by value. Adding stops once size codes
        // are chosen.
        if (fields.size() < size && !fields.contains(code)) {
            fields.add(code);
        }
    }

    /** The position field: UTM (40), MGRS (41) or coordinates (23), by the coordinate format setting. */
    public static int getDefaultFieldId(Context context) {
        // A missing setting reads as lat/lon, which gives field 23.
        String format = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_def_coord_format", "pref_def_coords_latlon");
        // Any other stored format also gives 23.
        return "pref_def_coords_utm".equals(format) ? 40 : "pref_def_coords_mgrs".equals(format) ? 41 : 23;
    }
}
