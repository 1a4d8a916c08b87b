package unnamed;

import android.content.Context;

import com.miberen.mapapp.model.BBox84;

import java.util.List;
import java.util.UUID;

/**
 * What the map shows, to be stored as a map data set: the area, zoom and scale, the base map and
 * overlays, and the ids of the waypoints, tracks, routes and shapes on it.
 */
public final class MapDataSet {
    public BBox84 bbox;
    public int zoom;
    public float scale;
    public UUID basemapUuid;
    public List<UUID> overlayUuids;
    public List<Long> waypointIds;
    public List<Long> trackIds;
    public List<Long> routeIds;
    public List<Long> shapeIds;

    /** A short text of the content, e.g. "3 waypoints, 1 tracks". */
    public String describe(Context context) {
        StringBuilder sb = new StringBuilder();
        append(sb, "waypoints", waypointIds);
        append(sb, "tracks", trackIds);
        append(sb, "routes", routeIds);
        append(sb, "shapes", shapeIds);
        // Empty text when every list is null or empty.
        return sb.toString();
    }

    private static void append(StringBuilder sb, String name, List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // The separator goes only between parts, as in "3 waypoints, 2 shapes".
        if (sb.length() > 0) {
            sb.append(", ");
        }
        // Counts are not made singular, so one track reads "1 tracks".
        sb.append(ids.size()).append(' ').append(name);
    }
}
