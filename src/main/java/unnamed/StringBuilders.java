package unnamed;

/**
 * StringBuilder helpers.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** Appends part, after separator when sb already holds text; an empty or null part adds nothing. */
    public static void appendWithSeparator(StringBuilder sb, String part, String separator) {
        // An empty part adds no separator either: parts "a", "" and "b" with "," give "a,b".
        if (part == null || part.isEmpty()) {
            return;
        }
        // This depends on sb's length, not on earlier parts, so text already in sb counts.
        if (sb.length() > 0) {
            sb.append(separator);
        }
        sb.append(part);
    }

    /** A builder holding the parts, for the caller to go on with. */
    public static StringBuilder newBuilder(Object a, Object b, Object c, Object d, Object e) {
        // A null part appends as the text "null".
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static String appendAndFinish(StringBuilder sb, int value, String end) {
        return sb.append(value).append(end).toString();
    }
}
