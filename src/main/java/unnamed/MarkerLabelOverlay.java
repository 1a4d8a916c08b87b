/*
 * Draws a single pin for the point: a white stem rising from the point to a red disc with a white
 * ring. scale sets the pin's size, and the overlay counts as active only while a point is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.miberen.sovietmaps.free.R;

/**
 * The marker a long press or a search result sets on the map: a pin at point, scaled by the
 * waypoint size setting (OverlayManager type 25).
 */
public final class MarkerLabelOverlay implements Overlay {
    public GeoPoint2 point;
    public float scale = 1.0F;
    private final float radius;
    private final Paint pinPaint = PaintFactory.createPaint(true);
    private final Paint ringPaint = PaintFactory.createPaint(true);
    private final FloatPoint screen = new FloatPoint();

    public MarkerLabelOverlay(Context context) {
        // The base radius is 7 dp in pixels; at density 2 it is 14 px.
        radius = 7.0F * context.getResources().getDisplayMetrics().density;
        pinPaint.setColor(context.getColor(R.color.marker_red));
        ringPaint.setStyle(Paint.Style.STROKE);
        // The ring width comes from the unscaled radius, so it stays the same when scale changes;
        // at density 2 it is about 4.67 px.
        ringPaint.setStrokeWidth(radius / 3);
        ringPaint.setColor(0xffffffff);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        GeoPoint2 p = point;
        // With no point there is nothing to draw.
        if (p == null) return;
        map.projectToScreen(p, screen);
        float r = radius * scale;
        // The head's centre sits 2r above the point. At density 2 and scale 1, the stem is 28 px
        // long and the disc is centred 28 px up.
        canvas.drawLine(screen.x, screen.y, screen.x, screen.y - 2 * r, ringPaint);
        // The disc is filled first and the ring is stroked after it, so the ring shows on top of
        // the red.
        canvas.drawCircle(screen.x, screen.y - 2 * r, r, pinPaint);
        canvas.drawCircle(screen.x, screen.y - 2 * r, r, ringPaint);
    }

    @Override
    public boolean isActive() {
        return point != null;
    }
}
