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

    /** The unit system the user chose: 1 metric, 2 imperial, 3 nautical. */
    public static int units = 1;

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

    private static final UnitKind[] LENGTH_UNITS = {UnitKind.M, UnitKind.KM, UnitKind.FOOT, UnitKind.YARD, UnitKind.MILE, UnitKind.NAUTICAL_MILE};
    private static final double[] LENGTH_METRES = {1, 1000, 0.3048, 0.9144, 1609.344, 1852};
    private static final UnitKind[] AREA_UNITS = {UnitKind.AREA_QM, UnitKind.AREA_QKM, UnitKind.AREA_HECTAR, UnitKind.AREA_SQUAREFOOT, UnitKind.AREA_ACRE, UnitKind.AREA_SQUAREMILE};
    private static final double[] AREA_SQUARE_METRES = {1, 1e6, 1e4, 0.09290304, 4046.8564224, 2589988.110336};

    private static DistanceValue convert(double base, UnitKind unit, UnitKind[] units, double[] factors, DistanceValue out) {
        DistanceValue value = out != null ? out : new DistanceValue(null, null);
        for (int i = 0; i < units.length; i++) {
            if (units[i] == unit) {
                value.value = base / factors[i];
                value.unit = unit;
                return value;
            }
        }
        value.value = base;
        value.unit = units[0];
        return value;
    }

    /** Metres in m below 1 km, else km. */
    public static DistanceValue formatDistance(double metres, boolean unused, DistanceValue out) {
        return lengthIn(metres, null, out);
    }

    /** Metres in the unit (null: m below 1 km, else km). */
    public static DistanceValue lengthIn(double metres, UnitKind unit, DistanceValue out) {
        return convert(metres, unit != null ? unit : Math.abs(metres) < 1000 ? UnitKind.M : UnitKind.KM, LENGTH_UNITS, LENGTH_METRES, out);
    }

    /** Square metres in the unit (null: m² below 1 km², else km²). */
    public static DistanceValue areaIn(double squareMetres, UnitKind unit, DistanceValue out) {
        return convert(squareMetres, unit != null ? unit : Math.abs(squareMetres) < 1e6 ? UnitKind.AREA_QM : UnitKind.AREA_QKM, AREA_UNITS, AREA_SQUARE_METRES, out);
    }

    /** The bearing in the angle unit with its symbol, e.g. "45°"; out is filled on the way. */
    public static String formatHeading(float bearing, DistanceValue out) {
        toAngleValue(bearing, out);
        return out.value + out.getUnitText(null, DistanceUnit.SHORT);
    }

    /** An altitude (metres) as a length in metres. */
    public static DistanceValue altitudeValue(double metres, DistanceValue out) {
        return lengthIn(metres, UnitKind.M, out);
    }
}
