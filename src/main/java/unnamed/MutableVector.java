package unnamed;

/**
 * A growable array: content holds size elements.
 */
public final class MutableVector {
    public Object[] content = new Object[16];
    public int size;

    public void add(Object element) {
        // Capacity doubles when full: 16, 32, 64. Slots from size on are unused.
        if (size == content.length) {
            content = java.util.Arrays.copyOf(content, size * 2);
        }
        content[size++] = element;
    }
}
