package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

/**
 * What the share dialog shares: the item type (0 waypoints, 2 tracks, 3 routes, 10 shapes, 11
 * measurements), the stored items' ids or unsaved waypoints, whether it only exports, and the
 * chosen format.
 */
public final class ShareViewModel extends ViewModel {
    public int itemType;
    public long[] itemIds;
    public final ArrayList tmpWaypoints = new ArrayList();
    public boolean exportOnly;
    public ExportFormat format;

    public String loadTitle(Context context) {
        return context.getString(exportOnly ? R.string.export : R.string.share);
    }

    /** The stored waypoints of the ids, else the unsaved ones; null when there are none. */
    public ArrayList loadWaypoints(Context context) {
        if (itemIds != null) {
            WaypointStore2 store = WaypointStore2.waypointBuilder.getInstance(context);
            ArrayList result = new ArrayList();
            for (long id : itemIds) {
                // One query per id. Ids with no match add nothing, so the result can be shorter
                // than itemIds.
                ArrayList found = WaypointStore2.queryWaypoints(store, "_id=?", new String[]{String.valueOf(id)}, null, 12);
                result.addAll(found);
            }
            // Null instead of an empty list, so callers test for null only.
            return result.isEmpty() ? null : result;
        }
        // Returns the live tmpWaypoints list, not a copy.
        return tmpWaypoints.isEmpty() ? null : tmpWaypoints;
    }

    /** The store that writes the items of the type to a file: tracks, routes, shapes or measurements. */
    public static ExportSource registryFor(Context context, int itemType) {
        switch (itemType) {
            case 2:
                return TrackDatabase.holder.getInstance(context);
            case 3:
                return RouteDatabase.holder.getInstance(context);
            case 10:
                return ShapeRepository.HOLDER.getInstance(context);
            case 11:
                return WaypointStore.HOLDER.getInstance(context);
            default:
                // Type 0 (waypoints) and unknown types get no store here. ShareWriteTask takes
                // waypoints from the waypoint store itself.
                return null;
        }
    }
}
