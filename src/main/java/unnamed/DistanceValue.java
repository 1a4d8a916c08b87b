package unnamed;

import android.content.Context;

/**
 * A value with the unit it is shown in; formatters fill it in and it is reused for each value.
 */
public final class DistanceValue {
    /**
     * Any object. format writes a Number with DECIMAL_FORMAT and anything else with
     * String.valueOf, so a null value shows as "null".
     */
    public Object value;
    public UnitKind unit;

    public DistanceValue(Object value, UnitKind unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * The unit's text; SHORT gives the symbol, NORMAL the abbreviated name.
     */
    public String getUnitText(Context context, DistanceUnit style) {
        // Only degrees depend on the style: SHORT gives ° and any other style gives deg.
        if (unit == UnitKind.DEGREES) {
            return style == DistanceUnit.SHORT ? "°" : "deg";
        }
        if (unit == UnitKind.MILS_NATO_6400) {
            return "mil";
        }
        if (unit == UnitKind.KMH) {
            return "km/h";
        }
        if (unit == UnitKind.KNOTS) {
            return "kn";
        }
        if (unit == UnitKind.ACCELERATIONS) {
            return "m/s\u00b2";
        }
        if (unit == UnitKind.FOOT) {
            return "ft";
        }
        if (unit == UnitKind.YARD) {
            return "yd";
        }
        if (unit == UnitKind.MILE) {
            return "mi";
        }
        if (unit == UnitKind.NAUTICAL_MILE) {
            return "NM";
        }
        if (unit == UnitKind.AREA_QM) {
            return "m\u00b2";
        }
        if (unit == UnitKind.AREA_QKM) {
            return "km\u00b2";
        }
        if (unit == UnitKind.AREA_HECTAR) {
            return "ha";
        }
        if (unit == UnitKind.AREA_SQUAREFOOT) {
            return "ft\u00b2";
        }
        if (unit == UnitKind.AREA_ACRE) {
            return "ac";
        }
        if (unit == UnitKind.AREA_SQUAREMILE) {
            return "mi\u00b2";
        }
        // Any other unit shows its enum name in lower case; a null unit shows nothing.
        return unit == null ? "" : unit.name().toLowerCase();
    }

    /** The value with its unit text, e.g. "1.5 km". */
    public String format(Context context, DistanceUnit style) {
        // For example, value 1.5 with unit KMH gives "1.5 km/h", with the digits as DECIMAL_FORMAT
        // writes them.
        String number = value instanceof Number ? FormatUtils.DECIMAL_FORMAT.format(value) : String.valueOf(value);
        return number + " " + getUnitText(context, style);
    }

    /** The value with its unit text, as text is joined from it (no context is needed for it). */
    @Override
    public String toString() {
        // The context is passed as null; getUnitText never reads it.
        return format(null, DistanceUnit.NORMAL);
    }

    /**
     * Returns this, so a reused value can be set and used in one expression. Anyone holding it
     * sees the change.
     */
    public DistanceValue set(UnitKind unit, Object value) {
        this.unit = unit;
        this.value = value;
        return this;
    }
}
