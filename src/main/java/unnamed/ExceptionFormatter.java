package unnamed;

/**
 * Text of an error for the user: the given lead text and the exception's message.
 */
public final class ExceptionFormatter {
    private ExceptionFormatter() {
    }

    public static String format(String text, Throwable e) {
        // A null message gives text like "Save failed: null".
        return text + ": " + e.getLocalizedMessage();
    }
}
