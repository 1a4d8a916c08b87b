package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;

import com.miberen.sovietmaps.free.R;

/**
 * The device's position on the map: a dot with a ring, inside a faint circle as wide as the fix's
 * accuracy. Draws nothing until a location is set or while not enabled.
 */
public final class LocationOverlay implements Overlay {
    public Location location;
    public boolean enabled = true;
    public boolean active = true;

    private final float radius;
    private final Paint dotPaint = PaintFactory.createPaint(true);
    private final Paint ringPaint = PaintFactory.createPaint(true);
    private final Paint accuracyPaint = PaintFactory.createPaint(true);
    private final FloatPoint point = new FloatPoint();

    public LocationOverlay(Context context) {
        radius = 7.0F * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xffffffff);
        ringPaint.setStrokeWidth(radius / 3);
        setColor(context.getColor(R.color.loc_overlay_arrow));
    }

    public void setColor(int color) {
        dotPaint.setColor(color);
        accuracyPaint.setColor(color);
        accuracyPaint.setAlpha(48);
    }

    public void setLineWidth(float width) {
        ringPaint.setStrokeWidth(width);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        lastMap = map;
        Location loc = location;
        if (!enabled || loc == null || map.geoToScreen(loc.getLatitude(), loc.getLongitude(), point, true) == null) {
            return;
        }
        double metersPerPixel = map.getMetersPerPixel();
        if (loc.hasAccuracy() && metersPerPixel > 0) {
            canvas.drawCircle(point.x, point.y, (float) (loc.getAccuracy() / metersPerPixel), accuracyPaint);
        }
        canvas.drawCircle(point.x, point.y, radius, dotPaint);
        canvas.drawCircle(point.x, point.y, radius, ringPaint);
    }

    private MapOverlayHost lastMap;

    /** Whether the touch is within 24 dp of the location marker as last drawn. */
    public boolean hitTest(android.view.MotionEvent event) {
        MapOverlayHost map = lastMap;
        Location at = location;
        FloatPoint point = new FloatPoint();
        return map != null && at != null && map.locationToScreen(at, point) != null
                && PointMath.distance(event.getX(), event.getY(), point.x, point.y) <= radius * 24 / 7;
    }
}
