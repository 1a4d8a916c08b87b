package unnamed;

import java.util.HashSet;

/** What a selectable list's adapter reports: a clicked item, a changed selection, a bound item. */
public interface SelectableListListener {
    void onItemClick(long id);

    /**
     * selected holds the whole selection; item is the one whose state changed.
     */
    void onSelectionChanged(HashSet selected, Object item);

    void onItemBound(ItemModel item);
}
