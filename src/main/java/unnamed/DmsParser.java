package unnamed;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an angle written as degrees, minutes and seconds ("52°31'12.5\"N", "52 31.2", "-13 24 36"):
 * a leading minus or a trailing S or W makes it negative.
 */
public final class DmsParser {
    private static final Pattern DMS = Pattern.compile(
            "\\s*([-+]?)\\s*(\\d+(?:[.,]\\d+)?)\\s*[°d:\\s]?\\s*(?:(\\d+(?:[.,]\\d+)?)\\s*['′m:\\s]?\\s*)?(?:(\\d+(?:[.,]\\d+)?)\\s*(?:\"|″|''|s)?\\s*)?([NSEWnsew]?)\\s*");

    private DmsParser() {
    }

    /** Throws NumberFormatException when the text is no angle. */
    public static DegreeValue parse(String text) {
        Matcher m = DMS.matcher(text);
        if (!m.matches()) {
            throw new NumberFormatException("not an angle: " + text);
        }
        // Minutes and seconds add as fractions: "52 31 12" gives 52 + 31/60 + 12/3600, about
        // 52.52.
        double value = number(m.group(2));
        if (m.group(3) != null) {
            value += number(m.group(3)) / 60.0;
        }
        if (m.group(4) != null) {
            value += number(m.group(4)) / 3600.0;
        }
        // Group 5 always matches, empty when there is no letter, so it is never null here.
        // Locale.US keeps the case mapping the same on every device.
        String hemisphere = m.group(5).toUpperCase(Locale.US);
        // A sign and a hemisphere do not cancel out: "-52 S" is still negative.
        if ("-".equals(m.group(1)) || "S".equals(hemisphere) || "W".equals(hemisphere)) {
            value = -value;
        }
        return new DegreeValue(value);
    }

    private static double number(String text) {
        // A comma is taken as the decimal mark, so "31,2" reads as 31.2.
        return Double.parseDouble(text.replace(',', '.'));
    }
}
