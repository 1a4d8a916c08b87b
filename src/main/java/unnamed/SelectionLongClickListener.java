/*
 * Handles a long click on a list row. Outside selection mode it adds the row's id to the adapter's
 * selection, switches selection mode on and reports the new selection. In selection mode the click
 * is left unconsumed.
 */
package unnamed;

import android.view.View;

import java.util.HashSet;

public final class SelectionLongClickListener implements View.OnLongClickListener {
    public final SelectableListAdapter adapter;
    public final long id;
    public final int position;
    public final SelectionCompleteListener onSelectionCompleteListener;

    public SelectionLongClickListener(SelectableListAdapter adapter, long id, int position, SelectionCompleteListener onSelectionCompleteListener) {
        this.adapter = adapter;
        this.id = id;
        this.position = position;
        this.onSelectionCompleteListener = onSelectionCompleteListener;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean isSelectionMode = this.adapter.selectionMode;
        HashSet<Long> selectionPositions = this.adapter.selectedIds;
        if (!isSelectionMode) {
            // An id that is already selected changes nothing, but the click is still consumed.
            if (!selectionPositions.contains(Long.valueOf(this.id))) {
                selectionPositions.add(Long.valueOf(this.id));
                boolean oldVal = this.adapter.selectionMode;
                // Right after the add the set is non-empty, so the row is redrawn only when this
                // call switches the mode.
                boolean newVal = !selectionPositions.isEmpty();
                if (newVal != oldVal) {
                    this.adapter.selectionMode = newVal;
                    this.adapter.notifyItemChanged(this.position);
                }
                this.adapter.selectionCallback.onSelectionChanged(selectionPositions, this.onSelectionCompleteListener);
            }
            return true;
        }
        return false;
    }
}
