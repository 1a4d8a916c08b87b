/*
 * Formats times in milliseconds since 1970 as time-of-day text in the default locale's medium
 * style.
 */
package unnamed;

import java.text.DateFormat;
import java.util.Date;

/**
 * Time of day texts.
 */
public final class TimeTexts {
    private TimeTexts() {
    }

    public static String formatTime(long time) {
        return DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new Date(time));
    }
}
