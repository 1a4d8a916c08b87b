package unnamed;

/** Values are never null. */
public final class NotNullStrategy {
    /**
     * One shared instance; the class holds no state.
     */
    public static final NotNullStrategy INSTANCE = new NotNullStrategy();
}
