package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import java.text.DecimalFormat;

/** Number and size texts, and values in the units the user chose. */
public final class FormatUtils {
    /**
     * One decimal and at least one integer digit: 0.45 -> "0.4" or "0.5" by half-even rounding,
     * 1234.56 -> "1234.6". The separator follows the default locale.
     */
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
        // Java's % keeps the sign, so negatives are shifted into [0, 360): -90 -> 270.
        float deg = ((bearing % 360.0F) + 360.0F) % 360.0F;
        if (angleUnit == 11) {
            // 90° -> 1600 mils. The final % folds a full turn back to 0: 359.99° -> 6400 -> 0.
            out.value = MathUtils.roundToInt(deg / 360.0F * 6400.0F) % 6400;
            out.unit = UnitKind.MILS_NATO_6400;
        } else {
            // 359.6° rounds to 360 and is stored as 0.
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
        // Each point covers 45° centred on it: 22.4° -> N, 22.6° -> NE. 350° rounds to 8 and folds
        // to N.
        return points[MathUtils.roundToInt(deg / 45.0F) % 8];
    }

    /**
     * Parallel arrays: LENGTH_METRES[i] is metres per LENGTH_UNITS[i]. Keep both in the same
     * order.
     */
    private static final UnitKind[] LENGTH_UNITS = {UnitKind.M, UnitKind.KM, UnitKind.FOOT, UnitKind.YARD, UnitKind.MILE, UnitKind.NAUTICAL_MILE};
    private static final double[] LENGTH_METRES = {1, 1000, 0.3048, 0.9144, 1609.344, 1852};
    /**
     * Parallel arrays: AREA_SQUARE_METRES[i] is square metres per AREA_UNITS[i].
     */
    private static final UnitKind[] AREA_UNITS = {UnitKind.AREA_QM, UnitKind.AREA_QKM, UnitKind.AREA_HECTAR, UnitKind.AREA_SQUAREFOOT, UnitKind.AREA_ACRE, UnitKind.AREA_SQUAREMILE};
    private static final double[] AREA_SQUARE_METRES = {1, 1e6, 1e4, 0.09290304, 4046.8564224, 2589988.110336};

    /**
     * Divides by the unit's factor: 2500 m in KM -> 2.5. A unit not in the list leaves the value
     * unconverted and labels it with the list's first unit. A null out gets a new value.
     */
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

    /** A distance in the unit system's units (see formatMeasure). */
    public static DistanceValue formatDistance(double metres, boolean unused, DistanceValue out) {
        return formatMeasure(metres, unused, out);
    }

    /** Metres in the unit (null: m below 1 km, else km). */
    public static DistanceValue lengthIn(double metres, UnitKind unit, DistanceValue out) {
        // With a null unit the choice goes by absolute value: -1500 m -> KM, -1.5.
        return convert(metres, unit != null ? unit : Math.abs(metres) < 1000 ? UnitKind.M : UnitKind.KM, LENGTH_UNITS, LENGTH_METRES, out);
    }

    /** Square metres in the unit (null: m² below 1 km², else km²). */
    public static DistanceValue areaIn(double squareMetres, UnitKind unit, DistanceValue out) {
        return convert(squareMetres, unit != null ? unit : Math.abs(squareMetres) < 1e6 ? UnitKind.AREA_QM : UnitKind.AREA_QKM, AREA_UNITS, AREA_SQUARE_METRES, out);
    }

    /** The bearing in the angle unit with its symbol, e.g. "45°"; out is filled on the way. */
    public static String formatHeading(float bearing, DistanceValue out) {
        toAngleValue(bearing, out);
        // out.value is an int here, so the text has no decimals: 45.4° -> "45" followed by the
        // short unit text.
        return out.value + out.getUnitText(null, DistanceUnit.SHORT);
    }

    /** An altitude in the unit system's unit (see formatAltitude). */
    public static DistanceValue getAltitude(double metres, DistanceValue out) {
        return formatAltitude(metres, out);
    }

    public static final DecimalFormat accelerationFormat = new DecimalFormat("#0.00");
    public static final DecimalFormat speedFormat = new DecimalFormat("#0.0");

    /** A speed in m/s in the unit system's unit (km/h, mph, knots). */
    public static float convertSpeed(float metresPerSecond) {
        // Any value other than 2 or 3 falls back to metric.
        switch (units) {
            case 2:
                // 1 m/s = 2.2369 mph, 1.9438 knots, 3.6 km/h.
                return metresPerSecond * 2.2369363F;
            case 3:
                return metresPerSecond * 1.9438445F;
            default:
                return metresPerSecond * 3.6F;
        }
    }

    /** The speedometer's reading: the speed in the unit system's unit. */
    public static float gaugeSpeed(float metresPerSecond) {
        return convertSpeed(metresPerSecond);
    }

    /** A speed in m/s as the number shown in the unit system's unit. */
    public static String formatSpeedValue(float metresPerSecond) {
        return speedFormat.format(convertSpeed(metresPerSecond));
    }

    /** A speed in m/s (the data fields' speeds are floats) in the unit system's unit; the flags are unused. */
    public static DistanceValue formatValue(float metresPerSecond, boolean unused, boolean unused2, DistanceValue out) {
        DistanceValue value = out != null ? out : new DistanceValue(null, null);
        value.value = speedFormat.format(convertSpeed(metresPerSecond));
        // This choice must match the branch taken in convertSpeed.
        value.unit = units == 2 ? UnitKind.MPH : units == 3 ? UnitKind.KNOTS : UnitKind.KMH;
        return value;
    }

    /** An altitude difference in metres (the data fields' ascent is a double) in the altitude unit; the flags are unused. */
    public static DistanceValue formatValue(double metres, boolean unused, boolean unused2, DistanceValue out) {
        return formatAltitude(metres, out);
    }

    /** A course (the data fields' bearing is a float) in the angle unit. */
    public static DistanceValue formatMeasure(float bearing, boolean unused, DistanceValue out) {
        return formatCourse(bearing, out);
    }

    /** A distance in metres in the unit system: m/km, ft/mi (imperial), m/NM (nautical). */
    public static DistanceValue formatMeasure(double metres, boolean unused, DistanceValue out) {
        UnitKind unit;
        if (units == 2) {
            // Feet below one mile (1609.344 m), miles from there. Nautical uses metres below one
            // nautical mile (1852 m).
            unit = Math.abs(metres) < 1609.344 ? UnitKind.FOOT : UnitKind.MILE;
        } else if (units == 3) {
            unit = Math.abs(metres) < 1852 ? UnitKind.M : UnitKind.NAUTICAL_MILE;
        } else {
            // Null lets lengthIn choose m or km by size.
            unit = null;
        }
        DistanceValue value = lengthIn(metres, unit, out);
        // Replaces the Double with text: 2540 m -> 2.54 km -> "2.5".
        value.value = DECIMAL_FORMAT.format(value.value);
        return value;
    }

    /** A fix's accuracy in metres, as a distance. */
    public static DistanceValue formatAccuracy(float metres, DistanceValue out) {
        // The cast to double picks the distance overload; a float would go to the course overload.
        return formatMeasure((double) metres, false, out);
    }

    /** An altitude in metres: m, or ft in the imperial system. */
    public static DistanceValue formatAltitude(double metres, DistanceValue out) {
        DistanceValue value = lengthIn(metres, units == 2 ? UnitKind.FOOT : UnitKind.M, out);
        // The cast needs lengthIn to have stored a Double. Whole units only: 100 m in feet ->
        // 328.08 -> "328".
        value.value = String.valueOf(Math.round((Double) value.value));
        return value;
    }

    /** A bearing in the angle unit. */
    public static DistanceValue formatCourse(float bearing, DistanceValue out) {
        return toAngleValue(bearing, out != null ? out : new DistanceValue(null, null));
    }

    /** A duration in ms as h:mm:ss. */
    public static DistanceValue formatDuration(long millis, DistanceValue out) {
        DistanceValue value = out != null ? out : new DistanceValue(null, null);
        long seconds = millis / 1000L;
        // Hours do not wrap at 24: 90061000 ms -> "25:01:01". Milliseconds are dropped.
        value.value = String.format(java.util.Locale.ROOT, "%d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
        value.unit = UnitKind.TIME_DURATION_HH_MM_SS;
        return value;
    }

    /** A moment (ms since 1970) as local HH:mm:ss. */
    public static DistanceValue formatTime(long millis, DistanceValue out) {
        DistanceValue value = out != null ? out : new DistanceValue(null, null);
        // Uses the default time zone and a 24-hour clock.
        value.value = new java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date(millis));
        value.unit = UnitKind.TIME_MOMENT_HH_MM_SS;
        return value;
    }

    /** A speed (m/s) in the unit system's unit (see formatValue). */
    public static DistanceValue formatSpeed(double metresPerSecond, boolean unused, boolean unused2, DistanceValue out) {
        // Narrowed to float so the speed overload runs; a double would select the altitude
        // overload.
        return formatValue((float) metresPerSecond, unused, unused2, out);
    }

    /** An acceleration in m/s². */
    public static DistanceValue formatAcceleration(float metresPerSecond2, DistanceValue out) {
        DistanceValue value = out != null ? out : new DistanceValue(null, null);
        // Stored as an unformatted Double, unlike the text values elsewhere.
        value.value = (double) metresPerSecond2;
        value.unit = UnitKind.ACCELERATIONS;
        return value;
    }

    /** Milliseconds as h:mm:ss. */
    public static String formatDuration(long millis) {
        // Negative input clamps to "0:00:00".
        long s = Math.max(0L, millis) / 1000L;
        return String.format(java.util.Locale.ROOT, "%d:%02d:%02d", s / 3600L, s / 60L % 60L, s % 60L);
    }
}
