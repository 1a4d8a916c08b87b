package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The state of one list item: its key, type, range and flags (compared by the equivalence rule)
 * and where it sits in its RecyclerView (ordered by the item comparator).
 */
public final class ItemState {
    public int type;
    public Object key;
    public int start;
    public int end;
    public int flags;
    public RecyclerView recyclerView;
    public boolean pinned;
    public int position;
    public int offset;

    /**
     * Leaves every field at its default (null key, zero range and flags) for filling in later.
     */
    public ItemState() {
    }

    /**
     * Sets only the compared fields; recyclerView, pinned, position and offset keep their
     * defaults.
     */
    public ItemState(int type, Object key, int start, int end, int flags) {
        this.type = type;
        this.key = key;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }
}
