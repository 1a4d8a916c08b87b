package unnamed;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

/** The stored altitude reference ("pkey_ts_alts_in_msl"). */
public final class AltitudePreferences {
    public static AltitudeReference readAltitudeMode(Context context) {
        // true means mean sea level. When the key is unset, the app's resource default decides;
        // false gives WGS84.
        boolean msl = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pkey_ts_alts_in_msl", context.getResources().getBoolean(R.bool.default_value_msl_altitudes));
        return msl ? AltitudeReference.MSL : AltitudeReference.WGS84;
    }
}
