package unnamed;

import android.content.Context;
import android.location.Location;

/**
 * A coordinate format setting: formats locations as coordinate text.
 */
public final class AppSettings2 {
    public final CoordinateFormatterBase formatter;

    public AppSettings2(CoordinateFormatterBase formatter) {
        this.formatter = formatter;
    }

    public static String formatLocation(AppSettings2 settings, Context ctx, Location location) {
        // Latitude comes first, then longitude, separated by ", ".
        return settings.formatter.formatCoordinates(location.getLatitude(), location.getLongitude(), ", ");
    }

    public static String formatCoordinates(AppSettings2 settings, Context ctx, double lat, double lon) {
        return settings.formatter.formatCoordinates(lat, lon, ", ");
    }

    /** The unit of the formatted coordinates (set by CoordFormats.createSettings). */
    public String label;

    /**
     * Null until the label has been set.
     */
    public String label(Context context) {
        return label;
    }
}
