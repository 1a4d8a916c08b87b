package unnamed;

/**
 * Kotlin's runtime checks.
 */
public final class KotlinChecks {
    private KotlinChecks() {
    }

    /** A lateinit property was read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Checks.throwUninitialized(propertyName);
    }

    /** Equality that treats two nulls as equal. */
    public static boolean areEqual(Object a, Object b) {
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }
}
