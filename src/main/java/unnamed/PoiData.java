/*
 * Wraps one route's points for map display: it tags points with the route instructions that start
 * or end at them, builds direction arrows on demand, and tracks flagged and selected points. The
 * constructor fails on an empty point list. arrowsByPoint caches each built arrow, so buildArrow
 * computes it once per point. Arrow angles come from the bearings to neighbouring points, and
 * flagPrecedingPoints and findLastFlaggedIndex share the flagged marks on the points.
 */
package unnamed;

import android.location.Location;

import com.miberen.mapapp.model.RouteInstruction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class PoiData {
    public final RouteRecord route;
    public final long id;
    public final BoundingBox bounds;
    public final List points;
    public final double routeLength;
    public final List segments;
    public final ZoomClickListener geodesy;
    public final Location origin;
    public final HashMap arrowsByPoint;
    public GeoPoint2 arrowCache;
    public DirectionArrow selectedArrow;
    public PoiHitArea firstPoint;

    public PoiData(RouteRecord route, BoundingBox bounds, List points, double routeLength, ArrayList segments) {
        this.route = route;
        this.id = route.id;
        this.bounds = bounds;
        this.points = points;
        this.routeLength = routeLength;
        this.segments = segments;
        this.geodesy = new ZoomClickListener((byte)13);
        TileListPool origin = new TileListPool(new DispatchTask(this, (byte)7));
        // The holder's value is read at once, so origin is fixed during construction.
        this.origin = (Location) origin.getValue();
        this.firstPoint = (PoiHitArea) ListUtils2.first(points);
        if (points.isEmpty()) {
            DrawerErrors.fail("The given route is empty !");
            throw null;
        }
        if (segments != null && !segments.isEmpty()) {
            Iterator it = segments.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else {
                    RouteInstruction ri = (RouteInstruction) it.next();
                    // An instruction attaches to its end index when the route is anchored at the
                    // end segment and to its start index otherwise. Index 0 and out-of-range
                    // indexes are skipped, so the first point never gets an instruction.
                    int idx = this.route.anchorSegment == RouteSegment.EndSegment ? ri.getToIndex() : ri.getFromIndex();
                    if (idx > 0 && idx < this.points.size()) {
                        Object p = this.points.get(idx);
                        PoiHitArea poiHitArea = (PoiHitArea) p;
                        poiHitArea.instruction = ri;
                    }
                }
            }
        }
        this.arrowsByPoint = new HashMap();
    }

    /**
     * Scans from the end for the last flagged point and returns its position via indexOf, or -1
     * when none is flagged; with duplicate points, indexOf gives the first equal one.
     */
    public final int findLastFlaggedIndex() {
        List points = this.points;
        ListIterator iterator = points.listIterator(points.size());
        Object it;
        while (true) {
            if (!iterator.hasPrevious()) {
                it = null;
                break;
            }
            Object element = iterator.previous();
            PoiHitArea candidate = (PoiHitArea) element;
            if (candidate.flagged) {
                it = element;
                break;
            }
        }
        PoiHitArea flaggedPoint = (PoiHitArea) it;
        if (flaggedPoint != null) {
            return points.indexOf(flaggedPoint);
        }
        return -1;
    }

    public final DirectionArrow buildArrow(PoiHitArea point) {
        if (this.arrowsByPoint.containsKey(point)) {
            return (DirectionArrow) this.arrowsByPoint.get(point);
        }
        List points = this.points;
        int idx = points.indexOf(point);
        // Only a point found in the list gets an arrow; an unknown point returns null and is not
        // cached.
        if (idx < 0 || idx >= points.size()) {
            return null;
        }
        PoiHitArea prev = idx > 0 ? (PoiHitArea) points.get(idx - 1) : null;
        PoiHitArea next = idx < (points.size() - 1) ? (PoiHitArea) points.get(idx + 1) : null;
        ArrowOutline res = null;
        // The arrow shape has size 30 and is turned 90 degrees from the travel direction. The
        // first point uses the bearing to the next point, the last point the bearing from the
        // previous one, and a middle point the average heading.
        if (prev == null && next != null) {
            res = geodesy.createArrowShape(point, (double) 30, GeoMath.bearing(point, next).initialBearing + 90);
        } else if (prev != null && next == null) {
            res = geodesy.createArrowShape(point, (double) 30, GeoMath.bearing(prev, point).initialBearing + 90);
        } else if (prev != null && next != null) {
            BearingResult p1 = GeoMath.bearing(prev, point);
            BearingResult p2 = GeoMath.bearing(point, next);
            // The turn from the incoming final bearing to the outgoing initial bearing is wrapped
            // into -180..180 so that halving it gives the bisector; e.g. from 350 to 10 the diff
            // is -340, wrapped to 20, so the heading is 350 + 10 = 360, plus 90.
            double diff = p2.initialBearing - p1.finalBearing;
            if (diff > 180) {
                diff -= 360;
            } else if (diff < -180) {
                diff += 360;
            }
            res = geodesy.createArrowShape(point, (double) 30, (p1.finalBearing + diff / 2) + 90);
        }
        // A single-point route has neither neighbour, so no arrow is built or cached.
        if (res == null) {
            return null;
        }
        DirectionArrow arrow = new DirectionArrow(res);
        this.arrowsByPoint.put(point, arrow);
        // The base point is the previous point. For the first point, which has none, it is
        // projected 30 away along the final bearing from next to the point, so it lies beyond the
        // start, away from next.
        if (prev == null) {
            BearingResult bearing = GeoMath.bearing(next, point);
            GeoPoint2 tailPoint = new GeoPoint2();
            ((GeoMath) this.geodesy.geoMath).destination(point, (double) 30, bearing.finalBearing, tailPoint);
            arrow.basePoint = arrow.createPoint(tailPoint.getLatitude(), tailPoint.getLongitude());
        } else {
            arrow.basePoint = arrow.createPoint(prev.getLatitude(), prev.getLongitude());
        }
        return arrow;
    }

    /**
     * Flags points walking backwards from just before the given point until an already flagged one
     * or the start is reached; e.g. for index 5 with index 2 flagged, indexes 4 and 3 get flagged.
     * A point at index 0 or 1, or one not in the list, changes nothing.
     */
    public final void flagPrecedingPoints(PoiHitArea point) {
        List points = this.points;
        int index = points.indexOf(point);
        Integer valueOf = index != -1 ? Integer.valueOf(index) : null;
        if (valueOf != null) {
            int endIndex = valueOf.intValue();
            int startIndex = endIndex - 1;
            if (startIndex <= 0) {
                return;
            }
            int i = startIndex;
            do {
                ((PoiHitArea) points.get(i)).flagged = true;
                i--;
                if (i < 0) {
                    return;
                }
            } while (!((PoiHitArea) points.get(i)).flagged);
        }
    }

    public final void selectPoint(PoiHitArea p) {
        // Builds or reuses the arrow for the point, then makes the point the current first point.
        this.selectedArrow = buildArrow(p);
        List points = this.points;
        int idx = points.indexOf(p);
        PoiHitArea prevPt = idx > 0 ? (PoiHitArea) points.get(idx - 1) : null;
        this.firstPoint = p;
    }
}
