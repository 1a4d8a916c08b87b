/*
 * Adapts a DiffSnapshot of old and new item lists to DiffCallbackBase. Sizes come from the two
 * lists, and comparisons of non-null items are delegated to the item callback in the snapshot's
 * ListDiffer config.
 */
package unnamed;

public final class ListDiffCallback extends DiffCallbackBase {
    public final DiffSnapshot state;

    public ListDiffCallback(DiffSnapshot snapshot) {
        this.state = snapshot;
    }

    @Override
    public int getNewListSize() {
        return state.newItems.size();
    }

    @Override
    public int getOldListSize() {
        return state.oldItems.size();
    }

    /**
     * Two nulls count as the same item, while a null paired with a non-null never does.
     */
    @Override
    public boolean areItemsTheSame(int i, int i2) {
        DiffSnapshot snapshot = state;
        Object obj = snapshot.oldItems.get(i);
        Object obj2 = snapshot.newItems.get(i2);
        if (obj != null && obj2 != null) {
            return ((ItemDiffCallback) ((ListDiffer) snapshot.differ).config.itemCallback).areItemsTheSame(obj, obj2);
        }
        if (obj == null && obj2 == null) {
            return true;
        }
        return false;
    }

    /**
     * Two nulls count as equal contents, and a null paired with a non-null throws AssertionError.
     * areItemsTheSame already returns false for such mixed pairs.
     */
    @Override
    public boolean areContentsTheSame(int i, int i2) {
        DiffSnapshot snapshot = state;
        Object obj = snapshot.oldItems.get(i);
        Object obj2 = snapshot.newItems.get(i2);
        if (obj != null && obj2 != null) {
            return ((ItemDiffCallback) ((ListDiffer) snapshot.differ).config.itemCallback).areContentsTheSame(obj, obj2);
        }
        if (obj == null && obj2 == null) {
            return true;
        }
        throw new AssertionError();
    }

    /**
     * A null on either side throws AssertionError, including when both are null, so only non-null
     * pairs get a payload.
     */
    @Override
    public Object getChangePayload(int i, int i2) {
        DiffSnapshot snapshot = state;
        Object obj = snapshot.oldItems.get(i);
        Object obj2 = snapshot.newItems.get(i2);
        if (obj != null && obj2 != null) {
            return ((ItemDiffCallback) ((ListDiffer) snapshot.differ).config.itemCallback).getChangePayload(obj, obj2);
        }
        throw new AssertionError();
    }
}
