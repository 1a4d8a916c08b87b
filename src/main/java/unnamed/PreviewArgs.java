package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Simplifies a point list (Douglas-Peucker): a point is dropped when its squared distance in
 * metres from the line between the kept neighbours is at most the tolerance. The measure and
 * origin are kept as handed in. Kind 20: the waypoints store's folder lookup.
 */
public class PreviewArgs {
    public final Object measure;
    public final Object origin;
    public final byte kind;

    public PreviewArgs(Object measure, Object origin, byte kind) {
        this.measure = measure;
        this.origin = origin;
        this.kind = kind;
    }

    /**
     * Returns a new list and leaves points unchanged. The tolerance is in square metres: 25 drops
     * points within 5 m of the line.
     */
    public ArrayList simplify(float tolerance, List points) {
        ArrayList result = new ArrayList();
        int size = points.size();
        // With two points or fewer nothing lies between the ends, so all are copied as they are.
        if (size < 3) {
            result.addAll(points);
            return result;
        }
        boolean[] keep = new boolean[size];
        // Both ends are always kept; reduce only decides the points between them.
        keep[0] = true;
        keep[size - 1] = true;
        reduce(points, 0, size - 1, tolerance, keep);
        for (int i = 0; i < size; i++) {
            if (keep[i]) {
                result.add(points.get(i));
            }
        }
        return result;
    }

    private static void reduce(List points, int first, int last, float tolerance, boolean[] keep) {
        // Adjacent ends leave no point between them.
        if (last - first < 2) {
            return;
        }
        GeoPoint2 a = (GeoPoint2) points.get(first);
        GeoPoint2 b = (GeoPoint2) points.get(last);
        // Starting below any real distance makes the first inner point a candidate even at
        // distance 0.
        double maxDistance = -1.0;
        int index = first;
        for (int i = first + 1; i < last; i++) {
            double d = squaredDistanceToLine((GeoPoint2) points.get(i), a, b);
            if (d > maxDistance) {
                maxDistance = d;
                index = i;
            }
        }
        // Compared with a squared distance, so the tolerance is squared too. The split point
        // belongs to both halves and stays kept.
        if (maxDistance > tolerance) {
            keep[index] = true;
            reduce(points, first, index, tolerance, keep);
            reduce(points, index, last, tolerance, keep);
        }
    }

    /** Squared distance in metres, on a plane around a (equirectangular). */
    private static double squaredDistanceToLine(GeoPoint2 p, GeoPoint2 a, GeoPoint2 b) {
        // Metres per degree: the radius times π/180.
        double scale = Math.toRadians(GeoCalc.EARTH_RADIUS);
        // Longitude degrees shrink by the cosine of a's latitude; the plane is fitted at a, so
        // accuracy falls with distance from it.
        double cos = Math.cos(Math.toRadians(a.getLatitude()));
        double bx = (b.getLongitude() - a.getLongitude()) * cos * scale;
        double by = (b.getLatitude() - a.getLatitude()) * scale;
        double px = (p.getLongitude() - a.getLongitude()) * cos * scale;
        double py = (p.getLatitude() - a.getLatitude()) * scale;
        double lengthSq = bx * bx + by * by;
        // t is clamped to the segment, so points past an end are measured to that end; with a and
        // b equal the distance is to a.
        double t = lengthSq == 0.0 ? 0.0 : Math.max(0.0, Math.min(1.0, (px * bx + py * by) / lengthSq));
        double dx = px - t * bx;
        double dy = py - t * by;
        return dx * dx + dy * dy;
    }

    /**
     * Kind 20 (measure the waypoints store, origin its context): the id of the folder named name
     * under parentId; one is made when none exists and create is set, else -1.
     */
    public long folderId(String name, long parentId, boolean create) {
        WaypointStore2 store = (WaypointStore2) measure;
        // Only the first match is used when several folders share name and parent.
        Waypoint found = (Waypoint) ListUtils.firstOrNull(WaypointStore2.queryWaypoints(store,
                "itemType=? AND parentId=? AND name=?", new String[]{"1", String.valueOf(parentId), name}, null, 4));
        if (found != null) {
            return found.id;
        }
        if (!create) {
            // -1 means not found and not created.
            return -1L;
        }
        Waypoint folder = StoreHolder.createFolder((android.content.Context) origin, name);
        // The parent is set before the insert, so the folder is stored under parentId; the
        // inserted id is returned.
        folder.parentId = parentId;
        return store.insertWaypoint(folder, false);
    }
}
