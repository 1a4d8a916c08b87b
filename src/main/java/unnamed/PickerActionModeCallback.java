/*
 * Adds one Select action to the waypoint list's action mode, enables it only while exactly one
 * waypoint is selected, and on a click returns that waypoint to the calling activity as a
 * one-element array before finishing it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.miberen.sovietmaps.free.R;

import java.util.Collections;

/**
 * The waypoint list's action mode in picker mode: "select" hands the picked waypoint back to the
 * screen that asked ("wps", the points) and closes the list.
 */
public final class PickerActionModeCallback extends BaseActionModeCallback {
    public final WaypointListFragment list;

    public PickerActionModeCallback(WaypointListFragment list) {
        super(list, Collections.singletonList(1), (byte) 1);
        this.list = list;
    }

    @Override
    public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        ((MenuItem) menu.add(0, 1, 0, R.string.select)).setShowAsAction(1);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        MenuItem item = menu.findItem(1);
        if (item != null) {
            item.setEnabled(list.selectedItems.size() == 1);
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
        // The count is checked again at the click; returning false leaves any other item, or a
        // selection of another size, unhandled.
        if (item.getItemId() != 1 || list.selectedItems.size() != 1) {
            return false;
        }
        Activity activity = list.getActivity();
        // A list that is no longer attached has no activity; the click is still reported as
        // handled.
        if (activity != null) {
            Intent result = new Intent();
            result.putExtra("wps", new Waypoint[]{(Waypoint) list.selectedItems.get(0)});
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
        return true;
    }
}
