package unnamed;

import android.content.Context;

import de.miberen.tilemapview.util.CoordinateUtils;

/**
 * Base of the coordinate formatters: holds the point being formatted, normalized by
 * {@link #updateCoordinates(double, double)}.
 */
public abstract class CoordinateFormatterBase {
    public final Context context;
    /**
     * Used by subclasses when writing numbers.
     */
    public final String decimalSeparator;
    public double lat;
    public double lon;

    public CoordinateFormatterBase(Context context, String decimalSeparator) {
        this.context = context;
        this.decimalSeparator = decimalSeparator;
    }

    /** Stores the position with the latitude clamped and the longitude wrapped to -180..180. */
    public void updateCoordinates(double lat, double lon) {
        // For example, longitude 190 becomes -170 and latitude 95 becomes 90.
        this.lat = CoordinateUtils.normalizeLatitude(lat);
        this.lon = CoordinateUtils.normalizeLongitude(lon);
    }

    public abstract String formatCoordinates(double lat, double lon, String separator);

    /**
     * Subclasses may override this; by default it equals formatCoordinates.
     */
    public String describe(double lat, double lon, String separator) {
        return formatCoordinates(lat, lon, separator);
    }

    /** Latitude and longitude separated by a blank. */
    public String format(double lat, double lon) {
        return formatCoordinates(lat, lon, " ");
    }

    /**
     * context is not used; the formatter's own context applies.
     */
    public static String format(CoordinateFormatterBase formatter, Context context, double lat, double lon) {
        return formatter.format(lat, lon);
    }

    public static String format(CoordinateFormatterBase formatter, GeoPoint point) {
        return formatter.format(point.getLatitude(), point.getLongitude());
    }
}
