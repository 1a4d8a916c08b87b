package unnamed;

import java.util.concurrent.TimeUnit;

import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

/**
 * Kotlin's Duration as the compiled code calls it: a duration is a long count of nanoseconds.
 */
public final class Duration {
    public static final UnusedMarker companion = new UnusedMarker();

    private Duration() {
    }

    /** The whole number of units in the duration, rounded toward zero. */
    public static long toLong(long duration, DurationUnit unit) {
        // convert truncates toward zero, e.g. 1,999,999,999 ns is 1 second and -1,500,000,000 ns
        // is -1.
        return DurationUnitKt.toTimeUnit(unit).convert(duration, TimeUnit.NANOSECONDS);
    }
}
