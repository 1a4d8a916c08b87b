package unnamed;

/** Marks the constructor that makes a helper of the default kind. */
public final class DefaultKindMarker {
    /**
     * The only instance; the private constructor allows no other.
     */
    public static final DefaultKindMarker INSTANCE = new DefaultKindMarker();

    private DefaultKindMarker() {
    }
}
