package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * An export of items: their source (0 waypoints, 1 tracks, 2 routes), ids and format.
 */
public final class ExportTask {
    public int sourceType;
    public long[] ids;
    public ExportFormat format;

    /** The waypoints of the ids (waypoint exports only). */
    public ArrayList loadWaypoints(Context context) {
        // With no ids this returns null, not an empty list.
        if (ids == null) {
            return null;
        }
        // The store is looked up per context; the cast requires a WaypointStore2.
        return ((WaypointStore2) WaypointStore2.waypointBuilder.get(context)).getWaypointsByIds(ids);
    }

    /** The store that exports items of the source type. */
    public static ExportSource getExporter(Context context, int sourceType) {
        // Type 0 (waypoints) gets no exporter here; like unknown types, it returns null.
        switch (sourceType) {
            case 1:
                return TrackDatabase.holder.getInstance(context);
            case 2:
                return RouteDatabase.holder.getInstance(context);
            default:
                return null;
        }
    }

    /** A content URI other apps may read the exported file through. */
    public static Uri getContentUri(Context context, File file) {
        // The authority must match a declared FileProvider: the package name plus
        // ".SharedFilesProvider".
        return FileProvider.getUriForFile(context, context.getPackageName() + ".SharedFilesProvider", file);
    }
}
