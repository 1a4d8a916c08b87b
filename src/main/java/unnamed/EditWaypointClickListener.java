package unnamed;

import android.content.Intent;
import android.view.View;

import com.miberen.mapapp.EditWaypointActivity;
import com.miberen.mapapp.WaypointDetailsActivity;

/** A click on the details screen's name or description opens the waypoint's editor. */
public final class EditWaypointClickListener implements View.OnClickListener {
    public final WaypointDetailsActivity activity;
    public final long waypointId;

    public EditWaypointClickListener(WaypointDetailsActivity activity, long waypointId) {
        this.activity = activity;
        this.waypointId = waypointId;
    }

    @Override
    public void onClick(View v) {
        // -1 means no stored waypoint, so there is nothing to edit.
        if (waypointId == -1L) {
            return;
        }
        Intent intent = new Intent(activity, EditWaypointActivity.class);
        // The id travels to the editor under the extra "wpId".
        intent.putExtra("wpId", waypointId);
        activity.startActivity(intent);
    }
}
