/*
 * Handles a tap on a view of the waypoint details screen, choosing the action by kind. Kind 0
 * opens a point dialog for the waypoint's geo point. Any other kind starts an altitude fetch whose
 * JSON result and error go to two handler objects.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.miberen.mapapp.WaypointDetailsActivity;

/**
 * The details screen's waypoint clicks, by kind: 0 the coordinates (the point's dialog), 1 the
 * fetch-altitude button.
 */
public final class WaypointClickListener implements View.OnClickListener {
    public final WaypointDetailsActivity activity;
    public final Waypoint waypoint;
    public final byte kind;

    public WaypointClickListener(WaypointDetailsActivity activity, Waypoint waypoint, byte kind) {
        this.activity = activity;
        this.waypoint = waypoint;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0, not only 1, takes the fetch branch.
        if (kind == 0) {
            PointDialogFragment dialog = new PointDialogFragment();
            Bundle bundle = new Bundle();
            // The dialog reads its point from its arguments under the "gpoint" key.
            bundle.putParcelable("gpoint", waypoint.getGeoPoint());
            dialog.setArguments(bundle);
            DialogUtils.showDialog(activity, dialog, "dialog");
        } else {
            DownloadDialogs.INSTANCE.fetchAltitude(activity, waypoint, new ResponseHandler(waypoint, activity, (byte) 8)::onJsonResult,
                    new CompositeAdapter(activity, (byte) 25)::onError);
        }
    }
}
