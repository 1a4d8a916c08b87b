/*
 * Shows each waypoint's name in a one-line text row, reading the list at bind time, and gives
 * every bound row a click handler built from this presenter and that waypoint.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Lists waypoints by name; a tapped row goes to onWaypointClick. */
public final class ItemPresenter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<Waypoint> waypoints;
    public final Function1 onWaypointClick;

    public ItemPresenter(Context context, LayoutInflater inflater, List<Waypoint> waypoints, Function1 onWaypointClick) {
        this.context = context;
        this.inflater = inflater;
        this.waypoints = waypoints;
        this.onWaypointClick = onWaypointClick;
    }

    @Override
    public int getItemCount() {
        return waypoints.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass serves as the holder.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Waypoint waypoint = waypoints.get(position);
        ((TextView) holder.itemView).setText(waypoint.name);
        // Set on every bind, replacing a recycled row's old handler so a tap refers to the
        // waypoint now shown.
        holder.itemView.setOnClickListener(new ClickHandler(this, waypoint, (byte) 24));
    }
}
