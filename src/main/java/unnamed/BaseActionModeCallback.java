package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

/**
 * The action mode of a list screen's selection: the list it acts on and the menu ids that need
 * exactly one selected item. Ending the mode clears the list's checked rows and picked items.
 */
public abstract class BaseActionModeCallback implements androidx.appcompat.view.ActionMode.Callback {
    public final BaseListFragment fragment;
    public final Object singleSelectionIds;
    public final byte kind;

    public BaseActionModeCallback(BaseListFragment fragment, List singleSelectionIds, byte kind) {
        this.fragment = fragment;
        this.singleSelectionIds = singleSelectionIds;
        this.kind = kind;
    }

    public abstract boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu);

    public abstract boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu);

    public abstract boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item);

    public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
        fragment.actionMode = null;
        fragment.selectedItems.clear();
        fragment.selectedFolders.clear();
        if (fragment.getView() != null) {
            fragment.getItemListView().clearChoices();
            fragment.getItemListView().requestLayout();
        }
    }
}
