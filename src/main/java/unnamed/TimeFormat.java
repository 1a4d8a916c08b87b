package unnamed;

import java.text.DateFormat;
import java.util.Date;

/**
 * Times (milliseconds since 1970) as local date and time text for lists and names.
 */
public final class TimeFormat {
    private TimeFormat() {
    }

    public static String format(long time) {
        // Each call makes a new formatter in the default locale and time zone: medium date, short
        // time.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(time));
    }

    /**
     * All three variants give the same date-and-time text.
     */
    public static String formatTime(long time) {
        return format(time);
    }

    public static String formatDate(long time) {
        return format(time);
    }

    public static String formatDateTime(long time) {
        return format(time);
    }
}
