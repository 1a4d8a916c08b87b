package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.List;

/** An item list's state: its items (null until loaded), the shown ones and the sort mode. */
public final class ItemListViewModel extends ViewModel {
    /**
     * Starts in categorized order.
     */
    public final MutableValue<ListSortMode> sortMode = new MutableValue<>(ListSortMode.Categorized);
    public final MutableValue<List> shownItems = new MutableValue<>(null);
    public final MutableValue<FilterItem> filter = new MutableValue<>(null);
    /**
     * Null until loaded, and applyFilter leaves shownItems alone until then.
     */
    public List items;

    /** Where the items are loaded from. */
    public ItemRepository repository;
}
