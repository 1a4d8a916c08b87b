package unnamed;

import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

/**
 * Kotlin's duration builders as the compiled code calls them (see Duration).
 */
public final class DurationKt {
    private DurationKt() {
    }

    public static long toDuration(long value, DurationUnit unit) {
        // toNanos saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing.
        return DurationUnitKt.toTimeUnit(unit).toNanos(value);
    }
}
