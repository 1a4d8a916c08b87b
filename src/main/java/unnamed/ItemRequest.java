package unnamed;

/** The index asked for and the item state it was asked in. */
public final class ItemRequest {
    public final int index;
    /**
     * The state at request time, so a later state change can be told apart.
     */
    public final ItemState state;

    public ItemRequest(int index, ItemState state) {
        this.index = index;
        this.state = state;
    }
}
