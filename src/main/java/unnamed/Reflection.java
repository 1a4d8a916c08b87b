package unnamed;

import kotlin.reflect.KClass;

/** Kotlin class objects of Java classes (for view model factories and the like). */
public final class Reflection {
    private Reflection() {
    }

    public static KClass<?> getOrCreateKotlinClass(Class<?> type) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type);
    }

    public static KClass<?> getKotlinClass(Class<?> type) {
        return getOrCreateKotlinClass(type);
    }

    public static KClass<?> classOf(Class<?> type) {
        return getOrCreateKotlinClass(type);
    }
}
