package unnamed;

/**
 * String checks.
 */
public final class StringChecks {
    private StringChecks() {
    }

    /** Empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return StringUtil.isBlank(text);
    }
}
