package unnamed;

/** Holds the default location's class; reading {@link #ref} loads it. */
public final class LocationDefaults {
    /**
     * The field is final and shared, so every reader gets the same instance.
     */
    public static final Object ref = new Object();
}
