package unnamed;

/** Told of an item event at a position of an item source. */
public interface ItemCallback {
    /**
     * position is an index into the given source.
     */
    void onItem(ItemSource source, int position);
}
