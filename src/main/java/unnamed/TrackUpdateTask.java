/*
 * Map overlay that draws a live GPS track as lines, plus a start icon. onLocation appends fixes to
 * points while tracking. Beyond 100 points, each fix builds a MarkerIcons from the current one and
 * loads the points into it. setSelector resets points to the last segment of a given MarkerIcons
 * and stores that object. Each draw renders the live points, a connector from lastPoint, that
 * object's segments for the current zoom, the start icon and, once trackChanged is set, the
 * recorded track overlay.
 */
package unnamed;

import com.miberen.mapapp.model.Orientation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;

import java.util.ArrayList;

public final class TrackUpdateTask extends LiveTrackOverlay {

    /**
     * One paint shared by the live line, the connector, the segment lines and drawIndicator;
     * setColor and setStrokeWidth change it in place.
     */
    public final Paint linePaint;
    /**
     * The first fix recorded; it is only ever set once here, and it places the start icon.
     */
    public GeoPoint2 origin;
    public final ItemModel startIcon;
    public final TileListPool trackOverlay;
    /** The recorded track was (re)loaded into trackOverlay, which is drawn from then on. */
    public boolean trackChanged;
    /** The last point of the recorded part; the live line starts from it. */
    public GeoPoint2 lastPoint;
    /**
     * Created on the first draw that needs it, then reused.
     */
    public FloatPoint lastScreenPoint;
    public MarkerIcons markerIcons;
    /**
     * Guarded by its own monitor for drawing, replacement and appends.
     */
    public final ArrayList points = new ArrayList<>();
    public final MathUtil mathUtil = new MathUtil();
    /**
     * Reused on every draw instead of allocating; in drawSegments, scratchA holds the screen start
     * of the current line.
     */
    public final FloatPoint scratchA = new FloatPoint();
    public final FloatPoint scratchB = new FloatPoint();
    /**
     * Refilled with the visible map bounds at the start of each draw.
     */
    public final BoundingBox bounds = new BoundingBox();

    public TrackUpdateTask(Context ctx, int color, float width) {
        super(ctx);
        Paint paint = PaintFactory.createPaint(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        linePaint = paint;
        ctx.getResources();
        MapIconRegistry mapIconRegistry = new MapIconRegistry(ctx);
        startIcon = mapIconRegistry.getIcon(100);

        // The recorded-track overlay is drawn only after trackChanged becomes true.
        trackOverlay = new TileListPool(new TrackOverlayFactory(this, color, width));
    }

    @Override
    public final void setSelector(MarkerIcons icons) {
        // Clearing and seeding under the points lock stops draw and onLocation from interleaving
        // with the reset.
        synchronized (this.points) {
            this.points.clear();
            ArrayList segs = icons.getSegments(0, 1.0F);
            if (!segs.isEmpty()) {
                // The last segment seeds the live line so it continues from there; with no
                // segments, points stays empty.
                this.points.add(0, ListUtils2.last(segs));
            }
        }

        // The swap runs under the old object's lock, so a draw holding that lock finishes first;
        // with no old object, there is nothing to wait for.
        MarkerIcons stored = this.markerIcons;
        if (stored != null) {
            synchronized (stored) {
                this.markerIcons = icons;
            }
        } else {
            this.markerIcons = icons;
        }
    }

    @Override
    public final void onLocation(Location loc, Orientation orientation, boolean xdpi) {
        // Throws NullPointerException on a null location.
        loc.getClass();
        if (this.tracking) {
            // A fix is stored only while tracking is on and xdpi is true.
            if (xdpi) {
                GeoPoint2 pt = new GeoPoint2(loc.getLatitude(), loc.getLongitude());

                if (this.origin == null) {
                    this.origin = pt;
                }

                synchronized (this.points) {
                    this.points.add(pt);
                    // From the 101st stored point on, each new fix builds a MarkerIcons from the
                    // current one and passes it this list and this overlay.
                    if (this.points.size() > 100) {

                        MarkerIcons iconsArray = new MarkerIcons(markerIcons, true);
                        iconsArray.load(this.points, this);
                    }
                }
            }
        }
    }

    @Override
    public final void setColor(int color) {
        this.linePaint.setColor(color);
    }

    @Override
    public final void setStrokeWidth(float width) {
        this.linePaint.setStrokeWidth(width);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost host, OverlayKind viewState, Matrix matrix) {
        host.getClass();
        long lt = System.currentTimeMillis();
        // These bounds are fetched once and reused to cull live lines, test the icon segments and
        // place the start icon.
        host.getBoundsInto(this.bounds);

        BoundingBox bounds0 = this.bounds;
        synchronized (this.points) {
            this.drawSegments(canvas, host, bounds0, this.points);
            GeoPoint2 last = this.lastPoint;
            // The connector needs a lastPoint and at least one live point, and runs from lastPoint
            // to the first live point.
            if (last != null && !this.points.isEmpty()) {
                if (this.lastScreenPoint == null) {
                    this.lastScreenPoint = new FloatPoint();
                }
                host.projectToScreen(last, this.lastScreenPoint);
                host.projectToScreen((GeoPoint2) this.points.get(0), this.scratchA);
                canvas.drawLine(this.lastScreenPoint.x, this.lastScreenPoint.y, this.scratchA.x, this.scratchA.y, this.linePaint);
            }
        }

        BoundingBox bounds1 = this.bounds;
        int zoom = host.getZoomLevelAdjustedToESPGS3857();
        // Read once, so a setSelector swap during this draw cannot change which object is used.
        MarkerIcons icons = this.markerIcons;
        if (icons != null && icons.active) {
            BoundingBox iconBounds = icons.bounds;
            // Skipped when the object is inactive, has no bounds or lies outside the view.
            if (iconBounds != null && bounds1.intersects(iconBounds)) {
                // Locking here pairs with setSelector, which swaps the field while holding the old
                // object's lock.
                synchronized (icons) {
                    // The zoom and base scale decide which segment list is returned.
                    ArrayList segments = icons.getSegments(zoom, host.getBaseScale());
                    synchronized (segments) {
                        this.drawSegments(canvas, host, bounds1, segments);
                    }
                }
            }
        }

        if (this.visible && this.showStartIcon) {
            if (this.origin != null) {
                // The start icon appears only while origin lies inside the visible bounds.
                if (this.bounds.contains(this.origin)) {
                    GeoPoint2 start = this.origin;
                    start.getClass();
                    host.projectToScreen(start, this.scratchB);
                    if (startIcon != null) {
                        ItemModel.draw(startIcon, canvas, this.scratchB);
                    }
                }
            }
        }

        // Drawn last, so the recorded track sits over the live lines and the icons.
        if (trackChanged) {
            ((TrackOverlay) this.trackOverlay.getValue()).draw(canvas, host, viewState, matrix);
        }
    }

    @Override
    public void drawIndicator(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        float halfWidth = (float) width / 2.0F;
        float halfHeight = (float) height / 2.0F;
        // For a 200x100 canvas, inset is min(100,50)/8=6.25 and arm is 100/4=25, so the zigzag
        // runs (6.25,93.75), (75,25), (125,75), (193.75,6.25).
        float inset = Math.min(halfWidth, halfHeight) / 8.0F;
        float arm = Math.min((float) width, (float) height) / 4.0F;
        float lowX = halfWidth - arm;
        float lowY = halfHeight - arm;

        Paint paint = this.linePaint;
        canvas.drawLine(inset, (float) height - inset, lowX, lowY, paint);
        float highX = halfWidth + arm;
        float highY = halfHeight + arm;
        canvas.drawLine(lowX, lowY, highX, highY, paint);
        canvas.drawLine(highX, highY, (float) width - inset, inset, paint);
    }

    public final void drawSegments(Canvas canvas, MapOverlayHost mapView, BoundingBox visibleBounds, ArrayList arrayList) {
        // draw already holds this lock, and Java monitors are reentrant, so locking again here
        // cannot deadlock.
        synchronized (arrayList) {
            int size = arrayList.size();
            // Fewer than two points draw nothing.
            if (size >= 2) {
                Object item = arrayList.get(0);
                item.getClass();
                GeoPoint2 p01 = (GeoPoint2) item;
                mapView.projectToScreen(p01, this.scratchA);
                // once a segment was skipped, the start of each later segment is projected again
                boolean connected = true;

                for (int i = 1; i < size; ++i) {
                    item = arrayList.get(i);
                    item.getClass();
                    GeoPoint2 p02 = (GeoPoint2) item;
                    MathUtil util = this.mathUtil;
                    util.getClass();

                    // Segments are culled by geographic bounds before any screen projection is
                    // done.
                    if (MathUtil.segmentVisible(p01, p02, visibleBounds)) {
                        if (!connected) {
                            mapView.projectToScreen(p01, this.scratchA);
                        }

                        mapView.projectToScreen(p02, this.scratchB);
                        FloatPoint point = this.scratchA;
                        float fromX = point.x;
                        float fromY = point.y;
                        point = this.scratchB;
                        canvas.drawLine(fromX, fromY, point.x, point.y, this.linePaint);
                        // Copying the end point into scratchA lets the next segment start there
                        // without projecting again.
                        this.scratchA.set(this.scratchB);
                    } else {
                        connected = false;
                    }

                    // p01 advances even for skipped segments, so each segment always starts at the
                    // previous point.
                    p01 = p02;
                }
            }
        }
    }
}
