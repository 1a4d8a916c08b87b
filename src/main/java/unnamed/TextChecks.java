/*
 * Tests whether a string's last character equals a given one; empty strings give false.
 */
package unnamed;

/** Character checks on strings. */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean endsWithChar(String text, char c) {
        return text.length() > 0 && text.charAt(text.length() - 1) == c;
    }
}
