package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

/**
 * The action mode of a list screen's selection: the list it acts on and the menu ids that need
 * exactly one selected item. Ending the mode clears the list's checked rows.
 */
public abstract class BaseActionModeCallback {
    public final BaseListFragment fragment;
    public final Object singleSelectionIds;
    public final byte kind;

    public BaseActionModeCallback(BaseListFragment fragment, List singleSelectionIds, byte kind) {
        this.fragment = fragment;
        this.singleSelectionIds = singleSelectionIds;
        this.kind = kind;
    }

    public abstract boolean onCreateActionMode(ActionMode2 mode, ActionModeMenu menu);

    public abstract boolean onPrepareActionMode(ActionMode2 mode, Menu menu);

    public abstract boolean onActionItemClicked(ActionMode2 mode, MenuItem item);

    public void onDestroyActionMode(ActionMode2 mode) {
        if (fragment.getView() != null) {
            fragment.getItemListView().clearChoices();
            fragment.getItemListView().requestLayout();
        }
    }
}
