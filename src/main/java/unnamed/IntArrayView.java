/*
 * Exposes the slice of an int array from start up to, but not including, end as a read-only boxed
 * list, reading the array on every access without copying it.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/** A read-only list view of part of an int array. */
public final class IntArrayView extends AbstractList<Integer> implements RandomAccess {
    public final int start;
    public final int end;
    public final int[] array;

    public IntArrayView(int start, int end, int[] array) {
        this.start = start;
        this.end = end;
        this.array = array;
    }

    @Override
    public Integer get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size());
        }
        // Offsets into the array: with start 2, get(0) reads array[2].
        return array[start + index];
    }

    @Override
    public int size() {
        return end - start;
    }
}
