/*
 * Handles the popup menu by item id. Id 1 opens the options activity. Ids 2 to 4 act on the
 * sheet's selected waypoint and do nothing when none is selected. Ids 1 to 4 all report the click
 * as handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.miberen.mapapp.prefs.V11OptionsActivity;

/**
 * The waypoint sheet's "more" menu (kind 0): 1 the settings, 2 use with other apps, 3 Street
 * View at the waypoint, 4 Google navigation to it.
 */
public final class MenuItemClickHandler implements PopupMenu.OnMenuItemClickListener {
    public final WaypointSheetFragment sheet;
    public final Context context;
    public final byte kind;

    public MenuItemClickHandler(WaypointSheetFragment sheet, Context context, byte kind) {
        this.sheet = sheet;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Read at click time, so the action uses the waypoint selected then, not the one selected
        // when the menu was built.
        Waypoint waypoint = sheet.selectedWaypoint;
        switch (item.getItemId()) {
            case 1:
                context.startActivity(new Intent(context, V11OptionsActivity.class));
                return true;
            case 2:
                if (waypoint != null) {
                    ViewModelScopes.useWithOtherApps(waypoint, context);
                }
                // Returns true even when no waypoint is selected, so the click is consumed without
                // any action.
                return true;
            case 3:
                if (waypoint != null) {
                    android.location.Location p = waypoint.getLocation();
                    // The URI carries the coordinates as cbll=lat,lon, for example
                    // cbll=55.75,37.61.
                    ViewModelScopes.startIfAny(context, new Intent(Intent.ACTION_VIEW,
                            Uri.parse("google.streetview:cbll=" + p.getLatitude() + "," + p.getLongitude())));
                }
                return true;
            case 4:
                if (waypoint != null) {
                    ViewModelScopes.startGoogleNavigation(waypoint, context);
                }
                return true;
            default:
                // Unknown ids return false, leaving the click unhandled.
                return false;
        }
    }
}
