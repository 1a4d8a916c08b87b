package unnamed;

import android.os.SystemClock;

/**
 * The clock for timestamps: milliseconds since boot, not counting deep sleep.
 */
public final class TimeSource {
    private static final TimeSource INSTANCE = new TimeSource();

    private TimeSource() {
    }

    public static TimeSource getInstance() {
        return INSTANCE;
    }

    public long currentTime() {
        // This is not wall-clock time. It starts at boot and stops in deep sleep, so only
        // differences between readings mean anything.
        return SystemClock.uptimeMillis();
    }
}
