package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import java.util.HashSet;

/** A list's selection: a click on an item, checked items, and the action mode over them. */
public interface SelectionHandler {
    void onTrackClicked(long id);

    void onItemsChecked(HashSet checked, Object item);

    boolean onCreateActionMode(ActionMode2 mode, Menu menu);

    boolean onCreateActionMenu(ActionMode2 mode, MenuBuilder menu);

    boolean onActionItemClicked(ActionMode2 mode, MenuItem item);

    void onDestroyActionMode(ActionMode2 mode);
}
