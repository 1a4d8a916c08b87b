package J;

import android.content.Context;

import androidx.preference.PreferenceManager;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Locale;

/**
 * The reverse geocoding service: its address is the setting "reverse_geocoder_url" (with %1$f
 * latitude and %2$f longitude); none is set in this build, so no request is made.
 */
public final class Geocoder {
    private final Context context;

    public Geocoder(Context context) {
        this.context = context;
    }

    /** The request for the place at the point; throws when no service is set. */
    public String buildUrl(double lat, double lon) throws IOException {
        String template = PreferenceManager.getDefaultSharedPreferences(context).getString("reverse_geocoder_url", null);
        if (template == null || template.isEmpty()) {
            throw new IOException("No reverse geocoding service set");
        }
        // Locale.US keeps the decimal point a dot whatever the device language. With %1$f, a
        // latitude of 52.5 becomes "52.500000".
        return String.format(Locale.US, template, lat, lon);
    }

    /** The first of the keys that the address holds, or null. */
    public static String areaName(JSONObject address, String... keys) {
        for (String key : keys) {
            // A missing key gives null. An empty value is passed over too, so the next key is
            // tried.
            String value = address.optString(key, null);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }
}
