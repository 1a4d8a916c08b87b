/*
 * Writes the absolute value of one coordinate as degrees and decimal minutes, or as degrees,
 * minutes and seconds.
 */
package unnamed;

import java.util.Locale;

/**
 * One coordinate in degrees, written without its sign (the caller appends N/S or E/W).
 */
public final class CoordinateValue {
    public double value;

    public CoordinateValue(double value) {
        this.value = value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public StringBuilder appendTo(StringBuilder sb, FormatStyle style) {
        double abs = Math.abs(value);
        switch (style) {
            case DEGMIN: {
                // Rounds to thousandths of a minute before splitting, so minutes never print as
                // 60.000; for example, 12.5 gives t=750000, written as 12°30.000'.
                long t = Math.round(abs * 60000);
                return sb.append(String.format(Locale.US, "%d°%06.3f'", t / 60000, (t % 60000) / 1000.0));
            }
            default: {
                // Every style other than DEGMIN lands here, in tenths of a second; for example,
                // 12.5 gives t=450000, written as 12°30'00.0".
                long t = Math.round(abs * 36000);
                return sb.append(String.format(Locale.US, "%02d°%02d'%04.1f\"", t / 36000, (t % 36000) / 600, (t % 600) / 10.0));
            }
        }
    }
}
