package unnamed;

/** Told of changes to a list's items by position. */
public interface ScrollListener {
    void onChanged(int positionStart, int itemCount, Object payload);

    void onInserted(int positionStart, int itemCount);

    /**
     * A single item moves, with no count, unlike the other callbacks.
     */
    void onMoved(int fromPosition, int toPosition);

    void onRemoved(int positionStart, int itemCount);
}
