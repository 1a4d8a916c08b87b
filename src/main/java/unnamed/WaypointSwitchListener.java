package unnamed;

import android.widget.CompoundButton;

import com.miberen.mapapp.WaypointDetailsActivity;

/**
 * The details screen's switches: (waypoint, activity) pins the waypoint on the map,
 * (activity, waypoint) stops the track recording when the waypoint is reached.
 */
public final class WaypointSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final WaypointDetailsActivity activity;
    public final Waypoint waypoint;
    /**
     * True for (waypoint, activity), which picks the pinned column; false for (activity,
     * waypoint), which picks autostop.
     */
    public final boolean pinned;

    public WaypointSwitchListener(Waypoint waypoint, WaypointDetailsActivity activity) {
        this.waypoint = waypoint;
        this.activity = activity;
        this.pinned = true;
    }

    public WaypointSwitchListener(WaypointDetailsActivity activity, Waypoint waypoint) {
        this.waypoint = waypoint;
        this.activity = activity;
        this.pinned = false;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        WaypointStore2 store = activity.wpMan;
        if (pinned) {
            // The field is set before the store update, which reads the value from the waypoint.
            waypoint.isPinned = checked;
            store.updatePinned(waypoint);
        } else {
            waypoint.autostop = checked;
            store.updateAutostop(waypoint);
        }
    }
}
