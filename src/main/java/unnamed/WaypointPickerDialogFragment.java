/*
 * Shows the store's waypoints of item type 0 in a multi-choice dialog. They are sorted by name in
 * the query, then re-sorted by distance when a reference location is given. On OK, the ids of the
 * checked rows are gathered in list order, cut off at the limit, and passed as a long array to the
 * hosting activity, which must implement WaypointListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Picks waypoints of the waypoint store, nearest to "orderLoc" first (by name without it), at most
 * "wp_limit" of them. The ids go to the activity's onAction under "reqCode".
 */
public final class WaypointPickerDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This throws if the fragment was created without arguments.
        Bundle args = requireArguments();
        int reqCode = args.getInt("reqCode");
        // With no "wp_limit" argument, every checked waypoint is returned.
        int limit = args.getInt("wp_limit", Integer.MAX_VALUE);
        Location orderLoc = args.getParcelable("orderLoc");
        WaypointStore2 store = WaypointStore2.waypointBuilder.getInstance(requireContext());
        ArrayList<Waypoint> waypoints = WaypointStore2.queryWaypoints(store, "itemType = 0", null, "name", 8);
        if (orderLoc != null) {
            // Collections.sort is stable, so waypoints at equal distance keep their name order.
            Collections.sort(waypoints, Comparator.comparingDouble(
                    w -> de.miberen.tilemapview.util.CoordinateUtils.distance(orderLoc.getLatitude(), orderLoc.getLongitude(), w.getLatitude(), w.getLongitude())));
        }
        String[] names = new String[waypoints.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = waypoints.get(i).name;
        }
        // The checked flags are indexed like names and waypoints. The click listener keeps them
        // current, so the OK handler can read the choice from this array.
        boolean[] checked = new boolean[names.length];
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.append_waypoint)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ArrayList<Long> ids = new ArrayList<>();
                    // The limit counts checked rows in list order. With limit 2 and rows 0, 3 and
                    // 5 checked, only the ids of rows 0 and 3 are sent.
                    for (int i = 0; i < checked.length && ids.size() < limit; i++) {
                        if (checked[i]) {
                            ids.add(waypoints.get(i).id);
                        }
                    }
                    // The ids are unboxed into a primitive array for the varargs onAction.
                    long[] result = new long[ids.size()];
                    for (int i = 0; i < result.length; i++) {
                        result[i] = ids.get(i);
                    }
                    ((WaypointListener) requireActivity()).onAction(reqCode, result);
                })
                .create();
    }
}
