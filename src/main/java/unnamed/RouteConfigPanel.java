/*
 * Gives a route's legend entry its title (the route name) and one checkbox for its visibility. The
 * checkbox reacts to taps only when the activity offers an overlay manager with a route overlay.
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
 * The legend panel of a route: a box that shows or hides it on the map.
 */
public final class RouteConfigPanel extends LegendConfigPanel {
    public final MapLegendFragment fragment;
    public final RouteRecord route;

    public RouteConfigPanel(MapLegendFragment fragment, RouteRecord route) {
        this.fragment = fragment;
        this.route = route;
    }

    @Override
    public String getTitle() {
        return route.name;
    }

    @Override
    public View createView(FragmentActivity activity, LayoutInflater inflater, ViewGroup parent) {
        CheckBox visible = new CheckBox(activity);
        visible.setText(R.string.legend_visible);
        // The box starts from the stored visible flag, before any listener is attached, so this
        // initial state fires no change.
        visible.setChecked(route.visible);
        // The activity must implement ListFragmentListener, or this cast throws
        // ClassCastException.
        ListFragmentListener host = (ListFragmentListener) activity;
        OverlayManager om = host.getOverlayManager();
        // Without an overlay manager or route overlay no listener is set, so ticking the box
        // changes nothing.
        if (om != null && om.routeOverlay != null) {
            visible.setOnCheckedChangeListener(new CheckedChangeHandler(om.routeOverlay, this, host.getMapView(), (byte) 1));
        }
        return visible;
    }
}
