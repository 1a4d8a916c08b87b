package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import java.util.HashSet;

/** A list's selection: a click on an item, checked items, and the action mode over them. */
public interface SelectionHandler {
    void onTrackClicked(long id);

    /**
     * checked is the whole set of checked items; item is the one just changed.
     */
    void onItemsChecked(HashSet checked, Object item);

    boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu);

    /**
     * Gets the menu builder, where onCreateActionMode gets a plain Menu.
     */
    boolean onCreateActionMenu(androidx.appcompat.view.ActionMode mode, MenuBuilder menu);

    boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item);

    void onDestroyActionMode(androidx.appcompat.view.ActionMode mode);
}
