package unnamed;

/**
 * Checks the code calls in many places (Kotlin's runtime checks among them).
 */
public final class Checks {
    private Checks() {
    }

    /** A lateinit property was read before it was set. */
    public static void throwUninitialized(String propertyName) {
        throw new kotlin.UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
