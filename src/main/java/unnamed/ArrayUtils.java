package unnamed;

import java.util.NoSuchElementException;

/**
 * Array helpers.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** The first element; an empty array throws. */
    public static <T> T first(T[] array) {
        if (array.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        return array[0];
    }
}
