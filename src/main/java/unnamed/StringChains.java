package unnamed;

/** Joins a builder and further strings. */
public final class StringChains {
    private StringChains() {
    }

    /**
     * Appends into the given builder itself, so the builder keeps the parts afterwards.
     */
    public static String concat(StringBuilder builder, String... parts) {
        for (String p : parts) {
            builder.append(p);
        }
        return builder.toString();
    }
}
