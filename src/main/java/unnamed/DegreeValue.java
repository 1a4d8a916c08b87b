package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * An angle in decimal degrees and split into signed whole degrees, minutes and seconds.
 */
public final class DegreeValue {
    /**
     * Locale.US makes the decimal separator '.' whatever the device locale.
     */
    public static final NumberFormat secondsFormat = new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US));
    private static final NumberFormat minutesFormat = new DecimalFormat("0.#####", new DecimalFormatSymbols(Locale.US));

    public double decimalDegrees;
    /** Whole degrees, carrying the sign. */
    public int degrees;
    /** Whole minutes. */
    public int minutes;
    /** Minutes with their fraction. */
    public double decimalMinutes;
    public double seconds;

    public DegreeValue() {
    }

    public DegreeValue(double value) {
        set(value);
    }

    /** Degrees carry the sign, which minutes and seconds follow (-48, 30, 0 is -48.5). */
    public DegreeValue(int degrees, double minutes, double seconds) {
        // For example, 30' 36" is 0.5 + 0.01 = 0.51°.
        double fraction = minutes / 60.0 + seconds / 3600.0;
        set(degrees < 0 ? degrees - fraction : degrees + fraction);
    }

    public DegreeValue set(double value) {
        decimalDegrees = value;
        double abs = Math.abs(value);
        // The value is split by its absolute value, so minutes and seconds are never negative;
        // degrees gets the sign back.
        int whole = (int) abs;
        degrees = value < 0 ? -whole : whole;
        decimalMinutes = (abs - whole) * 60.0;
        minutes = (int) decimalMinutes;
        seconds = (decimalMinutes - minutes) * 60.0;
        // Seconds that would show as 60 at three decimals, such as 59.9996, roll into the next
        // minute, and 60 minutes roll into the next degree.
        if ("60".equals(secondsFormat.format(seconds))) {
            seconds = 0.0;
            decimalMinutes = ++minutes;
            if (minutes == 60) {
                minutes = 0;
                decimalMinutes = 0.0;
                whole++;
                degrees = value < 0 ? -whole : whole;
            }
        }
        return this;
    }

    /** Decimal minutes for {@link FormatStyle#DEGMIN}; whole minutes where seconds follow. */
    public String formatMinutes(FormatStyle format) {
        return format == FormatStyle.DEGMIN ? minutesFormat.format(decimalMinutes) : String.valueOf(minutes);
    }
}
