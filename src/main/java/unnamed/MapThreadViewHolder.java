package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.sovietmaps.free.R;

/** A row of the map's work list: its name, its source's label, its detail and an active mark. */
public final class MapThreadViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView labelView;
    public final TextView detailView;
    public final View activeIndicator;

    public MapThreadViewHolder(View view) {
        super(view);
        // Looked up once per row, so binding needs no search. An id missing from the row layout
        // leaves its field null.
        nameView = view.findViewById(R.id.tv_name);
        labelView = view.findViewById(R.id.tv_label);
        detailView = view.findViewById(R.id.tv_detail);
        activeIndicator = view.findViewById(R.id.active_indicator);
    }
}
