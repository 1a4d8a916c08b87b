package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds the navigation data of a stored route: its points as navigation points, their bounds and
 * length, and its turn instructions.
 */
public final class PoiDataFactory {
    private PoiDataFactory() {
    }

    /**
     * The route read from the route database. With reverse the points run from the end to the
     * start; the turn instructions belong to the forward direction and are then left out.
     */
    public static PoiData fromRoute(Context context, RouteRecord route, boolean reverse) {
        RouteDatabase db = RouteDatabase.holder.get(context);
        ArrayList<PoiHitArea> points = new ArrayList<>();
        for (Object stored : db.loadRoutePoints(route.id)) {
            GeoPoint2 p = (GeoPoint2) stored;
            points.add(new PoiHitArea(p.getLatitude(), p.getLongitude()));
        }
        if (reverse) {
            // Reversed before measuring, so the points run in travel order.
            Collections.reverse(points);
        }
        double length = new DistanceMeasurer().measure(points).getSecond();
        // null when reversed or when the route has no instructions.
        ArrayList instructions = !reverse && route.hasInstructions ? db.loadInstructions(route.id) : null;
        return new PoiData(route, BoundingBox.fromPoints(points), points, length, instructions);
    }
}
