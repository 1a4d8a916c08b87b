package unnamed;

/** The failure for a branch the code never expects to reach. */
public final class UnreachableCases {
    /**
     * Returns rather than throws, so callers write throw unexpected(value).
     */
    public static RuntimeException unexpected(Object value) {
        return new IllegalStateException("Unexpected " + value);
    }
}
