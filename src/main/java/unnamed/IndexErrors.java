package unnamed;

/** Reports an index outside a collection. */
public final class IndexErrors {
    private IndexErrors() {
    }

    public static void report(int size, StringBuilder message) {
        // Appends the size to the caller's builder; this method never returns normally.
        throw new IndexOutOfBoundsException(message.append(size).toString());
    }
}
