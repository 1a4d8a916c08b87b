/*
 * Turns a Java class into its Kotlin KClass, or hands the Java class back unchanged.
 */
package unnamed;

import kotlin.reflect.KClass;

/**
 * Class references.
 */
public final class ClassRefs {
    private ClassRefs() {
    }

    public static <T> KClass<T> kotlinClass(Class<T> javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }

    public static <T> Class<T> get(Class<T> javaClass) {
        return javaClass;
    }
}
