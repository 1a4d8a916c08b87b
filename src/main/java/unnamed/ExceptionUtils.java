package unnamed;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

/**
 * Exception text and handling.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /** The exception's message for the user, or the exception as text when it has none. */
    public static String getMessage(Throwable e) {
        String message = e.getLocalizedMessage();
        // getLocalizedMessage may be null; toString always gives at least the class name.
        return message != null ? message : e.toString();
    }

    /**
     * context is not used; the result equals getMessage(e).
     */
    public static String getMessage(Throwable e, Context context) {
        return getMessage(e);
    }

    /** prefix followed by the exception as text (class and message). */
    public static String toMessage(String prefix, Throwable e) {
        return prefix + e;
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void addSuppressed(Throwable e, Throwable suppressed) {
        // Throwable.addSuppressed throws when given itself, so that case is skipped.
        if (e != suppressed) {
            e.addSuppressed(suppressed);
        }
    }
}
