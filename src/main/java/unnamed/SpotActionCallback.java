/*
 * Saving stores a waypoint at the map centre, stamped with the current time and the default name.
 * It adds the waypoint to the waypoint overlay when one is shown and ends the mode. Ending the
 * mode clears the mode references the activity's controller holds.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.miberen.sovietmaps.free.R;

/**
 * The add-waypoint mode: the map centre is the spot; saving stores a waypoint there and shows it on
 * the map.
 */
public final class SpotActionCallback implements ActionMode.Callback {
    public final AbstractMapActivity activity;

    public SpotActionCallback(AbstractMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.setTitle(R.string.add_waypoint);
        menu.add(0, 1, 0, R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework that the menu built in onCreateActionMode needs no
        // update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != 1) {
            return false;
        }
        GeoPoint2 center = activity.getMapView().getCenter(new GeoPoint2());
        Waypoint waypoint = new Waypoint(center.getLatitude(), center.getLongitude(), System.currentTimeMillis(),
                activity.getString(R.string.waypoint));
        // The id the store returns is kept on the waypoint before the overlay gets it.
        waypoint.id = WaypointStore2.waypointBuilder.getInstance(activity).insertWaypoint(waypoint, false);
        OverlayManager overlays = activity.getOverlayManager();
        // Overlay 2 is taken as the waypoint overlay; without an overlay manager or that overlay,
        // the waypoint is still stored but not added to the map.
        WaypointOverlay shown = overlays != null ? (WaypointOverlay) overlays.getOverlay(2) : null;
        if (shown != null) {
            shown.addWaypoint(waypoint);
        }
        activity.getMapView().postInvalidate();
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        TapHandler controller = activity.actionModeController;
        if (controller != null) {
            controller.actionMode = null;
            controller.addWaypointMode = null;
        }
    }
}
