/*
 * Draws the features of the loaded shape files and the added photo points, and finds the feature
 * at a tapped screen position. draw records the map it was given and findItemAt converts with that
 * map, so hit tests return null until the first draw. Each list is locked on itself while this
 * code reads it or adds to it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * The shape files and photo points shown on the map (overlay type 27): each feature's line, area
 * or dot, and a dot at each point item. A tap finds the feature under it.
 */
public final class GroundImageOverlay implements Overlay {
    public final Context context;
    public final ArrayList<ShapeFile> shapes = new ArrayList<>();
    public final ArrayList items = new ArrayList();
    public boolean visible = true;
    private final Paint linePaint = PaintFactory.createPaint(true);
    private final Paint dotPaint = PaintFactory.createPaint(true);
    private final Path path = new Path();
    private final FloatPoint point = new FloatPoint();
    private final float radius;
    private MapOverlayHost lastMap;

    public GroundImageOverlay(Context context) {
        // Keeps the application context rather than the one passed in.
        this.context = context.getApplicationContext();
        // The dot radius is 6 dp: at density 2 that is 12 px, with a 6 px line stroke and a 48 px
        // tap reach.
        radius = 6 * context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(radius / 2);
        linePaint.setColor(0xffcc3300);
        dotPaint.setColor(0xffcc3300);
    }

    /** Adds the photo points, then runs the callback (on this thread). */
    public void addPhotos(Context context, List points, Runnable callback) {
        synchronized (items) {
            items.addAll(points);
        }
        // The callback runs after the lock is released, on the calling thread.
        callback.run();
    }

    /** The feature whose dot is within four dot radii of the screen position, or whose area holds it. */
    public DataFeatureInfo findItemAt(float x, float y) {
        MapOverlayHost map = lastMap;
        if (map == null) {
            return null;
        }
        // This is the tap's geographic point, used for features that are not points; when it is
        // null, only point features can match.
        GeoPoint2 at = map.screenToGeo(x, y, new GeoPoint2());
        synchronized (shapes) {
            for (ShapeFile file : shapes) {
                // The first match in file and feature order wins.
                for (Feature feature : file.features) {
                    if (feature instanceof PointShape) {
                        GeoPoint2 p = ((PointShape) feature).point;
                        if (map.geoToScreen(p.getLatitude(), p.getLongitude(), point, true) != null
                                && PointMath.distance(x, y, point.x, point.y) <= radius * 4) {
                            return new DataFeatureInfo(feature, p);
                        }
                    } else if (at != null && feature.bounds.contains(at)) {
                        return new DataFeatureInfo(feature, at);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        // Recorded before the visibility check, so findItemAt keeps working while the overlay is
        // hidden.
        lastMap = map;
        if (!visible) {
            return;
        }
        synchronized (shapes) {
            for (ShapeFile file : shapes) {
                for (Feature feature : file.features) {
                    // Only point and line features are drawn here; other feature types are
                    // skipped.
                    if (feature instanceof PointShape) {
                        dot(canvas, map, ((PointShape) feature).point);
                    } else if (feature instanceof LineShape) {
                        TrackOverlay.drawLine(canvas, map, ((LineShape) feature).pathData.points, path, point, linePaint, null, false, false);
                    }
                }
            }
        }
        synchronized (items) {
            for (Object item : items) {
                // Items that are not GeoPoints are skipped.
                if (item instanceof GeoPoint) {
                    dot(canvas, map, (GeoPoint) item);
                }
            }
        }
    }

    private void dot(Canvas canvas, MapOverlayHost map, GeoPoint p) {
        // A null result from geoToScreen means there is no screen position, and then no dot is
        // drawn.
        if (map.geoToScreen(p.getLatitude(), p.getLongitude(), point, true) != null) {
            canvas.drawCircle(point.x, point.y, radius, dotPaint);
        }
    }
}
