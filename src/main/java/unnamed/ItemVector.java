package unnamed;

/** A growable array of items: the first size entries of content are in use. */
public final class ItemVector {
    public int size;
    public VectorItem[] content;

    /**
     * Takes the array as given; entries from size onwards are not in use.
     */
    public ItemVector(int size, VectorItem[] content) {
        this.size = size;
        this.content = content;
    }
}
