/*
 * Throws IllegalArgumentException, its message the template formatted around the value by
 * MessageFormatter.lenientFormat, when ok is false.
 */
package unnamed;

/** Argument checks with formatted messages. */
public final class ArgChecks {
    private ArgChecks() {
    }

    public static void require(long value, String template, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(MessageFormatter.lenientFormat(template, value));
        }
    }
}
