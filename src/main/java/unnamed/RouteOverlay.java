package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The routes shown on the map, each drawn as a line through its points, with a dot at the start
 * and at the end while showStartIcon / showEndIcon are set.
 */
public final class RouteOverlay implements Overlay {
    /**
     * routes and routePoints are parallel lists, where index i of one belongs to index i of the
     * other. Every change to either is made while holding the routes lock, so draw never sees them
     * out of step.
     */
    public final List<RouteRecord> routes = new ArrayList<>();
    public final Paint paint = PaintFactory.createPaint(true);
    public boolean showStartIcon = true;
    public boolean showEndIcon = true;

    private final Context context;
    private final List<ArrayList<GeoPoint2>> routePoints = new ArrayList<>();
    private final Paint markerPaint = PaintFactory.createPaint(true);
    private final Path path = new Path();
    private final FloatPoint point = new FloatPoint();

    public RouteOverlay(Context context, int color, float lineWidth) {
        // The overlay keeps the application context so it does not hold on to an activity.
        this.context = context.getApplicationContext();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The line and the start and end dots always share one colour.
        setColor(color);
    }

    /**
     * One route through the points, in the route style of the settings, within bounds (the route
     * details' preview map, TileMapPreviewFragment.addOverlay).
     */
    public RouteOverlay(Context context, BoundingBox bounds, ArrayList points) {
        // The colour and line width are read from the default shared preferences.
        this(context, AppPrefsReader.INSTANCE.get(context).readColor(PreferenceManager.getDefaultSharedPreferences(context)),
                AppPrefsReader.INSTANCE.routeWidth(context, PreferenceManager.getDefaultSharedPreferences(context)));
        this.bounds = bounds;
        // The preview route has no stored record, so its id stays -1.
        addRoute(new RouteRecord(null), points);
    }

    /** Where the map shows the overlay's route (set by the preview's constructor). */
    public BoundingBox bounds;

    public void setColor(int color) {
        paint.setColor(color);
        markerPaint.setColor(color);
    }

    /**
     * Adds the routes of the ids that the routes database holds and that are not shown yet; a shown
     * route of the ids that it no longer holds (deleted on the route list) is dropped.
     */
    public void addRoutes(long[] ids) {
        // The shown index is recomputed on each pass, so a removal earlier in the loop is seen. A
        // repeated id therefore adds its route only once.
        RouteDatabase db = RouteDatabase.holder.getInstance(context);
        for (long id : ids) {
            int shown = getRouteIds().indexOf(id);
            RouteRecord route = db.loadRoute(id);
            if (shown < 0 && route != null) {
                addRoute(route, db.loadRoutePoints(id));
            } else if (shown >= 0 && route == null) {
                // The index was taken outside the lock. Both lists lose the same index to stay
                // paired.
                synchronized (routes) {
                    routes.remove(shown);
                    routePoints.remove(shown);
                }
            }
        }
    }

    /** Shows the route through the points. */
    public void addRoute(RouteRecord route, ArrayList<GeoPoint2> points) {
        synchronized (routes) {
            routes.add(route);
            routePoints.add(points);
        }
    }

    public List<Long> getRouteIds() {
        ArrayList<Long> ids = new ArrayList<>();
        synchronized (routes) {
            for (RouteRecord route : routes) {
                ids.add(route.id);
            }
        }
        return ids;
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        // The map is kept so isHit tests against the last drawn frame. Until the first draw, isHit
        // is always false.
        lastMap = map;
        GeoPoint2 target = routeTarget;
        // The target dot's radius is three stroke widths. For example, a 4 px line gives a 12 px
        // radius.
        if (target != null && map.geoToScreen(target.getLatitude(), target.getLongitude(), point, true) != null) {
            canvas.drawCircle(point.x, point.y, paint.getStrokeWidth() * 3, markerPaint);
        }
        synchronized (routes) {
            for (int i = 0; i < routePoints.size(); i++) {
                // A hidden route stays in both lists and is only skipped while drawing.
                if (!routes.get(i).visible) continue;
                TrackOverlay.drawLine(canvas, map, routePoints.get(i), path, point, paint, markerPaint, showStartIcon, showEndIcon);
            }
        }
    }

    /** Taps on the routes' start and end points are taken; the touched route's id while held. */
    public boolean enabled = true;
    public boolean clickable = true;
    public boolean touched;
    public long touchedId = -1L;
    /** The point navigation leads to, marked on the map; null for none. */
    public GeoPoint2 routeTarget;
    private MapOverlayHost lastMap;

    public void setRouteTarget(GeoPoint2 target) {
        routeTarget = target;
    }

    /** The shown routes as map items, with their start and end points. */
    public java.util.ArrayList<RouteItem> routeItems() {
        java.util.ArrayList<RouteItem> items = new java.util.ArrayList<>();
        synchronized (routes) {
            for (int i = 0; i < routes.size(); i++) {
                ArrayList<GeoPoint2> points = routePoints.get(i);
                RouteItem item = new RouteItem();
                item.id = routes.get(i).id;
                // A route with no points still yields an item, but with no geometry.
                if (!points.isEmpty()) {
                    item.geometry = new RouteGeometry();
                    item.geometry.start = MapPoint.at(points.get(0));
                    item.geometry.end = MapPoint.at(points.get(points.size() - 1));
                }
                items.add(item);
            }
        }
        return items;
    }

    /** Whether the screen position is within 24 dp of the point as last drawn. */
    public boolean isHit(float x, float y, MapPoint target) {
        MapOverlayHost map = lastMap;
        FloatPoint at = new FloatPoint();
        // The 24 dp threshold is scaled by the display density. For example, at density 2.0 it is
        // 48 px.
        return map != null && map.geoToScreen(target.getLatitude(), target.getLongitude(), at, true) != null
                && PointMath.distance(x, y, at.x, at.y) <= 24 * context.getResources().getDisplayMetrics().density;
    }

    /** The colour the route of the given id is drawn in (all routes share the line colour). */
    public int styleFor(long routeId) {
        return paint.getColor();
    }

    /** Shows the routes of the ids (those the routes database holds) and returns their bounds. */
    public BoundingBox showRoutes(long[] ids) {
        addRoutes(ids);
        BoundingBox bounds = new BoundingBox();
        synchronized (routes) {
            for (int i = 0; i < routes.size(); i++) {
                // Only the requested ids add to the bounds, including routes that were shown
                // already. With none found, the new empty box is returned.
                for (long id : ids) {
                    if (routes.get(i).id == id) {
                        for (GeoPoint2 p : routePoints.get(i)) {
                            bounds.include(p);
                        }
                    }
                }
            }
        }
        return bounds;
    }

    /** Keeps only the shown routes whose ids are given. */
    public void setRouteIds(List<Long> ids) {
        synchronized (routes) {
            // Walking backwards keeps the indices not yet checked valid after a removal.
            for (int i = routes.size() - 1; i >= 0; i--) {
                if (!ids.contains(routes.get(i).id)) {
                    routes.remove(i);
                    routePoints.remove(i);
                }
            }
        }
    }
}
