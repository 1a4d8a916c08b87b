/*
 * Zero-length arrays shared so that callers need not allocate their own; objects is the very same
 * array as OBJECTS.
 */
package unnamed;

/**
 * Shared empty arrays.
 */
public final class EmptyArrays {
    public static final Object[] OBJECTS = new Object[0];
    public static final Object[] objects = OBJECTS;
    public static final long[] LONGS = new long[0];
    public static final StackTraceElement[] EMPTY_STACK = new StackTraceElement[0];

    private EmptyArrays() {
    }
}
