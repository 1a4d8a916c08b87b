package unnamed;

/** Building texts from parts. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** Appends the value when it is not blank, after the separator when text comes before it. */
    public static void appendWithSeparator(StringBuilder sb, String value, String separator) {
        if (value == null || StringUtils.isBlank(value)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(separator);
        }
        sb.append(value);
    }

    /** A builder that holds the parts one after the other, to be continued. */
    public static StringBuilder newBuilder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }
}
