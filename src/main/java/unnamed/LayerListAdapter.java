/*
 * Binds a list of LayerRow values to a RecyclerView, each as a label, a base-or-overlay type line
 * and an alpha. setRows swaps the whole list, while replace updates or removes one row found by
 * its id, so only that position is redrawn.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.mapapp.ManageLayersListFragment;
import com.miberen.sovietmaps.free.R;

import java.util.List;

/**
 * Rows of the manage-layers list: label, base layer or overlay, hidden ones dimmed. A click hands
 * the layer id to the list's host.
 */
public final class LayerListAdapter extends RecyclerView.Adapter<LayerListAdapter.Holder> {
    private final ManageLayersListFragment fragment;
    private List<LoadLayersBlock.LayerRow> rows;

    public LayerListAdapter(ManageLayersListFragment fragment, List<LoadLayersBlock.LayerRow> rows) {
        this.fragment = fragment;
        this.rows = rows;
    }

    public void setRows(List<LoadLayersBlock.LayerRow> rows) {
        this.rows = rows;
        // Redraws every row, because no per-row change is known.
        notifyDataSetChanged();
    }

    /**
     * Scans linearly by id and returns -1 when no row has that id, which replace treats as nothing
     * to do.
     */
    public int positionOf(long id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /** A null row (deleted) leaves the list. */
    public void replace(long id, LoadLayersBlock.LayerRow row) {
        int pos = positionOf(id);
        if (pos < 0) {
            return;
        }
        if (row == null) {
            // The list must be mutable, since rows are removed and set in place.
            rows.remove(pos);
            notifyItemRemoved(pos);
        } else {
            rows.set(pos, row);
            notifyItemChanged(pos);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_layer, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final LoadLayersBlock.LayerRow row = rows.get(position);
        holder.label.setText(row.label);
        holder.type.setText(row.overlay ? R.string.overlay : R.string.base_layer);
        // Hidden rows are drawn at 40% opacity.
        holder.itemView.setAlpha(row.hidden ? 0.4f : 1f);
        // The row is captured at bind time, so a click sends the id of the row this view was last
        // bound to.
        holder.itemView.setOnClickListener(v -> fragment.callbacks.onTick(row.id));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView type;

        Holder(View view) {
            super(view);
            label = view.findViewById(R.id.tv_label);
            type = view.findViewById(R.id.tv_type_base_or_overlay);
        }
    }
}
