package unnamed;

import android.content.Context;

import java.util.List;

/** Where a list's items are stored: it loads the items with the given ids. */
public interface ItemRepository {
    /**
     * Loads the items with these ids; the context is passed on to the loader.
     */
    List loadItems(Context context, long[] ids);
}
