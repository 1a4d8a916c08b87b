package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads, writes and calls members that a library class keeps to its package; the merged holders
 * act on them where the library's own classes would.
 */
public final class LibraryInternals {
    private LibraryInternals() {
    }

    /**
     * Reads a field declared on owner itself, not one it inherits. A missing field throws
     * IllegalStateException.
     */
    public static Object get(Object target, Class owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same lookup as get. A missing field or a wrong value type throws IllegalStateException.
     */
    public static void set(Object target, Class owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a method of owner whose parameters take the given arguments' classes. */
    public static Object call(Object target, Class owner, String name, Object... args) {
        // Every argument must be non-null. Each parameter's type must equal its argument's runtime
        // class exactly, so a method taking a supertype or a primitive is not found.
        Class[] types = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
