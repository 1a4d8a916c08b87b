/*
 * A growable list of primitive longs. elements holds the values in slots 0 to size-1, and any
 * further slots are unused capacity. add grows the array by half when it is full, and equals,
 * hashCode and toString all look only at the first size slots.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayList {
    public long[] elements;
    public int size;

    public LongArrayList(int i) {
        // A capacity of 0 shares EmptyArrays.LONGS instead of allocating, and the first add
        // replaces it.
        this.elements = i == 0 ? EmptyArrays.LONGS : new long[i];
    }

    public final void add(long j) {
        int size = this.size + 1;
        long[] array = this.elements;
        if (array.length < size) {
            // The array grows to max(needed, 1.5 × length). For example, a full 4-slot array
            // becomes 6, an empty one becomes 1, and a 1-slot one becomes 2.
            array = Arrays.copyOf(array, Math.max(size, array.length * 3 / 2));
            this.elements = array;
        }
        int i = this.size;
        array[i] = j;
        this.size = i + 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LongArrayList)) {
            return false;
        }
        LongArrayList other = (LongArrayList) obj;
        int otherSize = other.size;
        int size = this.size;
        // Only the first size elements count, so spare capacity and its contents are ignored.
        if (otherSize != size) {
            return false;
        }
        long[] array = this.elements;
        long[] otherArray = other.elements;
        int index = 0;
        int last = size - 1;
        // Two empty lists are equal.
        if (index > last) {
            return true;
        }
        while (array[index] == otherArray[index]) {
            if (index == last) {
                return true;
            }
            index++;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long[] array = this.elements;
        int size = this.size;
        int hash = 0;
        for (int i = 0; i < size; i++) {
            // Only the first size elements contribute, so lists that are equal under equals get
            // equal hashes.
            hash += Long.hashCode(array[i]) * 31;
        }
        return hash;
    }

    @Override
    public final String toString() {
        long[] array = this.elements;
        int size = this.size;
        // Elements are separated by ", ". For example, two elements print as [1, 2], and an empty
        // list prints as [].
        StringBuilder sb = new StringBuilder("[");
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            long value = array[i];
            if (i != 0) {
                sb.append((CharSequence) ", ");
            }
            if (-1 == i) {
                sb.append((CharSequence) "...");
                break;
            }
            sb.append(value);
            i++;
        }
        sb.append((CharSequence) "]");
        return sb.toString();
    }
}
