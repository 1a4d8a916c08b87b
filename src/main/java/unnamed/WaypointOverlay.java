package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

/**
 * The waypoints on the map: a dot at each position and, while showName is set, the name beside
 * it. sizeFactor scales the dot.
 */
public final class WaypointOverlay implements Overlay {
    /**
     * Guarded by synchronized(waypoints); every method here locks it before reading or changing
     * the list.
     */
    public final List<Waypoint> waypoints = new ArrayList<>();
    public boolean showName = true;
    public float sizeFactor = 1.0F;
    /** The text size the overlay was made with; textScaler holds the change from it. */
    public final float baseTextSize;
    public final TextScaler textScaler = new TextScaler();
    /** Run with null when the overlay is removed while a waypoint pick waits on it. */
    public static Function1<Object, ?> pendingCallback;
    public boolean stopped;
    /** Ids of the waypoints unchecked in the legend: not drawn. */
    public CopyOnWriteArrayList<Long> hiddenIds = new CopyOnWriteArrayList<>();
    private final Context context;

    private final float radius;
    private final Paint dotPaint = PaintFactory.createPaint(true);
    private final Paint ringPaint = PaintFactory.createPaint(true);
    private final Paint textPaint = PaintFactory.createPaint(true);
    private final FloatPoint point = new FloatPoint();

    public WaypointOverlay(Context context, float textSize) {
        // A radius of 6 dp: at density 2 that is 12 px, with a 4 px ring stroke.
        radius = 6.0F * context.getResources().getDisplayMetrics().density;
        dotPaint.setColor(context.getColor(R.color.blue_miberen));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(radius / 3);
        ringPaint.setColor(0xffffffff);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff000000);
        baseTextSize = textSize;
        // Only the application context is kept, so the overlay does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public void addWaypoint(Waypoint waypoint) {
        synchronized (waypoints) {
            waypoints.add(waypoint);
        }
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        // Remembered so code outside draw can reach the last map.
        mapViewCallback = map;
        float r = radius * sizeFactor;
        synchronized (waypoints) {
            for (Waypoint wp : waypoints) {
                // The long id is boxed to a Long and matched by value.
                if (hiddenIds.contains(wp.id)) continue;
                Location loc = wp.getLocation();
                // Points that geoToScreen gives null for are skipped.
                if (map.geoToScreen(loc.getLatitude(), loc.getLongitude(), point, true) == null) {
                    continue;
                }
                canvas.drawCircle(point.x, point.y, r, dotPaint);
                // The white ring is drawn over the dot's edge, on the same radius.
                canvas.drawCircle(point.x, point.y, r, ringPaint);
                if (showName && wp.name != null) {
                    // Set on every draw, so a new textScaler offset shows at the next redraw.
                    textPaint.setTextSize(baseTextSize + textScaler.offset);
                    // The name starts 1.5 radii right of the dot, with its baseline a third of the
                    // text size down. For r = 12 and size 30 that is x + 18, y + 10.
                    canvas.drawText(wp.name, point.x + r * 1.5F, point.y + textPaint.getTextSize() / 3, textPaint);
                }
            }
        }
    }

    /** The waypoint shown as selected on the map (its sheet is open) and its point; null for none. */
    public Waypoint highlighted;
    public GeoPoint2 highlightPoint;
    /** The waypoint last tapped on the map and its place in the list (-1: none, or not in it). */
    public Waypoint focusedWaypoint;
    public int focusedIndex = -1;
    /** The map the overlay was last drawn on. */
    public MapOverlayHost mapViewCallback;

    public int indexOf(Waypoint waypoint) {
        synchronized (waypoints) {
            return waypoints.indexOf(waypoint);
        }
    }

    /** Keeps the ids of the waypoints shown under the key, and the focused waypoint. */
    @Override
    public void saveState(android.os.Bundle state, String key) {
        long[] ids;
        synchronized (waypoints) {
            // Ids are copied under the lock; the bundle is written after it is released.
            ids = new long[waypoints.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = waypoints.get(i).id;
            }
        }
        state.putLongArray(key, ids);
        // focusedWaypoint may be null.
        state.putParcelable(Overlay.key(key, "focused"), focusedWaypoint);
    }

    /** Shows the saved waypoints again, read from the store, and focuses the saved one (searchTracksWithWaypoints). */
    @Override
    public void restoreState(Context context, android.os.Bundle state, String key) {
        // Runs on the main dispatcher; the store is read there.
        CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null,
                (scope, continuation) -> MapImportContinuationKt.searchTracksWithWaypoints(context, state, key, this, this, continuation), 3);
    }

    /** Reloads the waypoints of the given ids: those the store no longer has are dropped. */
    public void updateIds(List<Long> ids) {
        // Loads from the store outside the lock, then swaps the list under it.
        WaypointStore2 store = WaypointStore2.waypointBuilder.getInstance(context);
        ArrayList<Waypoint> loaded = new ArrayList<>();
        for (Long id : ids) {
            Waypoint wp = store.getWaypoint(id);
            if (wp != null) {
                loaded.add(wp);
            }
        }
        synchronized (waypoints) {
            // Every listed id is removed first. Only those the store still has come back, at the
            // end of the list.
            waypoints.removeIf(wp -> ids.contains(wp.id));
            waypoints.addAll(loaded);
        }
    }

    /** The change of the names' text size from baseTextSize. */
    public static final class TextScaler {
        public float offset;

        public void setOffset(float offset) {
            this.offset = offset;
        }
    }

    /** Whether the waypoints take taps (the route edit mode switches it on). */
    public boolean enabled = true;

    /** The selected waypoints: the first of them is shown highlighted. */
    public void select(List<Waypoint> selection) {
        // An empty selection clears the highlight.
        highlighted = selection.isEmpty() ? null : selection.get(0);
        highlightPoint = highlighted != null ? highlighted.getPoint() : null;
    }

    /** Shows these waypoints (instead of those shown so far). */
    public void setWaypoints(List waypoints) {
        // Raw list: every element must be a Waypoint, or draw's loop fails on the cast.
        synchronized (this.waypoints) {
            this.waypoints.clear();
            this.waypoints.addAll(waypoints);
        }
    }

    /** Shows the pinned waypoints too, after the others. */
    public void setPinned(java.util.ArrayList pinned) {
        synchronized (waypoints) {
            for (Object waypoint : pinned) {
                // Skips waypoints already in the list (by equals), so a pinned one is not drawn
                // twice.
                if (!waypoints.contains(waypoint)) {
                    waypoints.add((Waypoint) waypoint);
                }
            }
        }
    }

    /** The label of a waypoint's name, made on first use by the overlay manager's factory (its text size follows "wp.textsize"). */
    public kotlin.Lazy<?> labelLazy;
}
