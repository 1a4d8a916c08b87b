/*
 * Titles a legend panel by its waypoint's or file node's name and builds a check box for the
 * item's map visibility, tied by a handler to the matching overlay and the map view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.MapLegendFragment;
import com.miberen.sovietmaps.free.R;

/**
 * The legend panel of a waypoint or track: a box that shows or hides it on the map.
 */
public final class ItemWrapper extends LegendConfigPanel {
    public final MapLegendFragment fragment;
    public final Object item;

    public ItemWrapper(MapLegendFragment fragment, Object item) {
        this.fragment = fragment;
        this.item = item;
    }

    public ItemWrapper(Object item) {
        this(null, item);
    }

    @Override
    public String getTitle() {
        // Any other item, null included, shows its String.valueOf text, such as "null".
        return item instanceof Waypoint ? ((Waypoint) item).name : item instanceof FileNode ? ((FileNode) item).name : String.valueOf(item);
    }

    @Override
    public View createView(FragmentActivity activity, LayoutInflater inflater, ViewGroup parent) {
        CheckBox visible = new CheckBox(activity);
        visible.setText(R.string.legend_visible);
        // The activity must implement ListFragmentListener, or this cast throws.
        ListFragmentListener host = (ListFragmentListener) activity;
        OverlayManager om = host.getOverlayManager();
        if (item instanceof Waypoint && om != null && om.waypointOverlay != null) {
            // Checked unless the waypoint's id is in the overlay's hidden set.
            visible.setChecked(!om.waypointOverlay.hiddenIds.contains(((Waypoint) item).id));
            visible.setOnCheckedChangeListener(new CheckedChangeHandler(om.waypointOverlay, this, host.getMapView(), (byte) 3));
        } else if (om != null && om.trackOverlay != null) {
            // Other items start checked; with no overlay manager the box stays unchecked and has
            // no listener.
            visible.setChecked(true);
            visible.setOnCheckedChangeListener(new CheckedChangeHandler(om.trackOverlay, this, host.getMapView(), (byte) 2));
        }
        return visible;
    }
}
