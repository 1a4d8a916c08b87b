package unnamed;

import kotlin.reflect.KClass;

/**
 * Kotlin class references for Java classes; hands on to Kotlin's own reflection factory.
 */
public final class Reflection {
    private Reflection() {
    }

    /**
     * All three public methods end in this one call.
     */
    public static <T> KClass<T> getOrCreateKotlinClass(Class<T> javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }

    public static <T> KClass<T> getKotlinClass(Class<T> javaClass) {
        return getOrCreateKotlinClass(javaClass);
    }

    public static <T> KClass<T> classOf(Class<T> javaClass) {
        return getOrCreateKotlinClass(javaClass);
    }
}
