package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import java.text.DecimalFormat;

/** Number and size texts, and values in the units the user chose. */
public final class FormatUtils {
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.0");

    /**
     * The angle unit: 10 degrees, 11 NATO mils (6400 a turn).
     */
    public static int angleUnit = 10;

    private FormatUtils() {
    }

    public static String formatSize(Context ctx, long bytes) {
        return Formatter.formatFileSize(ctx, bytes);
    }

    /**
     * The bearing, normalised to one turn, in the angle unit.
     */
    public static DistanceValue toAngleValue(float bearing, DistanceValue out) {
        float deg = ((bearing % 360.0F) + 360.0F) % 360.0F;
        if (angleUnit == 11) {
            out.value = MathUtils.roundToInt(deg / 360.0F * 6400.0F) % 6400;
            out.unit = UnitKind.MILS_NATO_6400;
        } else {
            out.value = MathUtils.roundToInt(deg) % 360;
            out.unit = UnitKind.DEGREES;
        }
        return out;
    }

    /**
     * The compass direction of a bearing in eight points (N, NE, E, ...).
     */
    public static String formatDirection(float bearing) {
        String[] points = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        float deg = ((bearing % 360.0F) + 360.0F) % 360.0F;
        return points[MathUtils.roundToInt(deg / 45.0F) % 8];
    }

    /** A distance in metres: whole metres below 1 km, else kilometres with one decimal; out may be null. */
    public static DistanceValue distanceValue(double meters, boolean exact, DistanceValue out) {
        DistanceValue v = out != null ? out : new DistanceValue(null, null);
        if (meters < 1000.0d || exact) {
            v.value = MathUtils.roundToInt((float) meters);
            v.unit = UnitKind.M;
        } else {
            v.value = DECIMAL_FORMAT.format(meters / 1000.0d);
            v.unit = UnitKind.KM;
        }
        return v;
    }

    /** An altitude in whole metres; out may be null. */
    public static DistanceValue toAltitude(double meters, DistanceValue out) {
        DistanceValue v = out != null ? out : new DistanceValue(null, null);
        v.value = MathUtils.roundToInt((float) meters);
        v.unit = UnitKind.M;
        return v;
    }
}
