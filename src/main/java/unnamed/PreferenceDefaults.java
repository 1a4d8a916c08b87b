package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Applies the saved unit settings to the formatters before a screen shows values: the unit system
 * (cb_units_list: 1 metric, 2 imperial, 3 nautical) and the angle unit (cb_units_compass_list: 10
 * degrees, 11 mils). Values that are no number or not one of these are left out.
 */
public final class PreferenceDefaults {
    private PreferenceDefaults() {
    }

    public static void init(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Separate tries, so a bad unit value does not stop the angle being read.
        try {
            // ListPreference saves strings. The current value as default means an unset key
            // changes nothing.
            int units = Integer.parseInt(prefs.getString("cb_units_list", String.valueOf(FormatUtils.units)));
            if (units >= 1 && units <= 3) {
                FormatUtils.units = units;
            }
        } catch (NumberFormatException ignored) {
        }
        try {
            int angle = Integer.parseInt(prefs.getString("cb_units_compass_list", String.valueOf(FormatUtils.angleUnit)));
            if (angle == 10 || angle == 11) {
                FormatUtils.angleUnit = angle;
            }
        } catch (NumberFormatException ignored) {
        }
    }
}
