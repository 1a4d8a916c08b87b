package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * The ISO 8601 date-time format of GPX and TCX files ("2024-05-01T10:15:30Z" or with an offset
 * such as "+02:00"), and the pattern of a fractional seconds part with the character after it.
 */
public final class DateFormats {
    public static final SimpleDateFormat DATE_FORMAT;
    public static final SimpleDateFormat iso;
    public static final DateFormat dateFormat;
    public static final DateFormat DEFAULT;
    /**
     * This matches the dot, the digits and one non-digit after them, e.g. ".250Z" in
     * "10:15:30.250Z".
     */
    public static final Pattern FRACTION_PATTERN = Pattern.compile("\\.\\d+\\D");

    static {
        // XXX writes Z for UTC and reads offsets such as +02:00. The pattern has no fraction
        // field, so "10:15:30.250Z" does not parse as is.
        DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        // All four names share one SimpleDateFormat, which keeps state between calls, so
        // concurrent use needs outside locking.
        iso = DATE_FORMAT;
        dateFormat = DATE_FORMAT;
        DEFAULT = DATE_FORMAT;
    }

    private DateFormats() {
    }
}
