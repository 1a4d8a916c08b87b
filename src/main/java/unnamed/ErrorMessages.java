package unnamed;

import android.content.Context;

/**
 * Exceptions as text for toasts and dialogs.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    /** prefix followed by the exception as text (class and message). */
    public static String describe(String prefix, Throwable e) {
        // Throwable.toString gives the class name followed by ": message" when there is a message.
        return prefix + e;
    }

    public static String format(String prefix, Throwable e) {
        return prefix + e;
    }

    /** The exception's message for the user, or the exception as text when it has none. */
    public static String describe(Throwable e, Context context) {
        // getLocalizedMessage returns getMessage unless overridden. When it is null, toString
        // still gives at least the class name.
        String message = e.getLocalizedMessage();
        return message != null ? message : e.toString();
    }

    public static String toMessage(Throwable e, Context context) {
        return describe(e, context);
    }

    public static String fromException(Throwable e, Context context) {
        return describe(e, context);
    }
}
