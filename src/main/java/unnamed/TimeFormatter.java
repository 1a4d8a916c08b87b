package unnamed;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

/**
 * Times (milliseconds since 1970) as the device shows dates and times (its 12/24 hour setting).
 */
public final class TimeFormatter {
    /**
     * java.text.DateFormat is not thread-safe, so use one instance from one thread at a time.
     */
    private final DateFormat dateFormat;
    private final DateFormat timeFormat;

    public TimeFormatter(Context context) {
        // Both formats are fixed here, so a later change to the locale or the 12/24 hour setting
        // needs a new instance.
        this.dateFormat = android.text.format.DateFormat.getDateFormat(context);
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(context);
    }

    public final String formatDate(long time) {
        return dateFormat.format(new Date(time));
    }

    public final String formatTime(long time) {
        return timeFormat.format(new Date(time));
    }

    public final String formatDateTime(long time) {
        // The date comes first, then a space, then the time, whatever the locale.
        return formatDate(time) + " " + formatTime(time);
    }

    public final String format(long time) {
        return formatDateTime(time);
    }

    /** Date and time in the default locale's style. */
    public static final DateFormat dateTimeFormat = DateFormat.getDateTimeInstance();
}
