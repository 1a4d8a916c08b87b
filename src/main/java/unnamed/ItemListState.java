package unnamed;

import java.util.ArrayList;

/** A list's state: its items, whether they are complete, and the selected index. */
public final class ItemListState {
    public final IndexValue selectedIndex = new IndexValue();
    /**
     * Starts false until the items are marked complete.
     */
    public final MutableValue<Boolean> complete = new MutableValue<>(Boolean.FALSE);
    public final MutableValue<ArrayList> items = new MutableValue<>(new ArrayList());

    /** An index, -1 for none. */
    public static final class IndexValue {
        /**
         * -1 means no item is selected.
         */
        public int value = -1;

        public void update(int value) {
            this.value = value;
        }
    }
}
