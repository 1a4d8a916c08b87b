package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A list adapter whose items (waypoints) can be picked and whose folders open in place: the
 * items shown, the folders opened, the items picked.
 */
public abstract class SelectableListAdapter extends RecyclerView.Adapter {
    public final List<Waypoint> items = new ArrayList<>();
    public final HashSet<Long> expanded = new HashSet<>();
    public final HashSet<Object> selected = new HashSet<>();

    public Waypoint getItemById(long id) {
        // A linear scan, costing O(n). It returns null when no item has the id.
        for (Waypoint item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** Opens a closed folder, closes an open one. */
    public void toggle(Waypoint folder) {
        // remove returns false when the id was absent, so one call both tests and closes.
        if (!expanded.remove(folder.id)) {
            expanded.add(folder.id);
        }
        // Refreshes the whole list, since a folder's rows can appear or vanish.
        notifyDataSetChanged();
    }

    /** Takes the new selection; item is the one whose state changed. */
    public void updateSelection(HashSet selection, Waypoint item) {
        selected.clear();
        // Copies the caller's set, so later changes to that set do not reach the adapter.
        selected.addAll(selection);
        notifyItemChanged(items.indexOf(item));
    }
}
