package unnamed;

/** Messages of JSON errors. */
public final class JsonErrors {
    private JsonErrors() {
    }

    /** The message, prefixed with the offset when there is one (not -1), and followed by the input and hint when given. */
    public static String formatMessage(int offset, String message, CharSequence input, String path, String hint) {
        StringBuilder text = new StringBuilder();
        // Any negative offset, not only -1, leaves out the prefix.
        if (offset >= 0) {
            text.append("Unexpected JSON token at offset ").append(offset).append(": ");
        }
        text.append(message);
        // Order: message, path, hint on its own line, then input last. E.g. offset 5, "x", path
        // "$.a" gives "Unexpected JSON token at offset 5: x at path: $.a".
        if (path != null) {
            text.append(" at path: ").append(path);
        }
        if (hint != null) {
            text.append("\n").append(hint);
        }
        if (input != null) {
            text.append("\nJSON input: ").append(input);
        }
        return text.toString();
    }
}
