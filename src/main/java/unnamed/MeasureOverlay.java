/*
 * Draws a stored measurement. Each geo point is projected to screen coordinates and added to one
 * path, which is closed for type 1 records and then stroked. A circle is drawn at the first and
 * last points. The screen positions of those two ends are kept in handles so that isHit can test
 * taps against them. The two handle markers are reused from frame to frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.miberen.sovietmaps.free.R;

import java.util.List;

/**
 * A stored measurement shown on the map (overlay type 29): its line and a handle at each end; a
 * tap on a handle opens the measurement's details.
 */
public final class MeasureOverlay implements Overlay {
    public final Context context;
    public boolean enabled = true;
    public boolean touched;
    public MeasurementRecord measurement;
    public final MeasureHandles handles = new MeasureHandles();
    /**
     * Set to 24 dp in pixels; the handle circles are drawn at half this radius. For example, at
     * density 2 a tap counts within 48 px, and the circle radius is 24 px.
     */
    private final float touchRadius;
    private final Paint paint = PaintFactory.createPaint(true);
    private final Path path = new Path();
    private final FloatPoint screen = new FloatPoint();

    public MeasureOverlay(Context context) {
        // Holds the application context, so the overlay does not keep the passed context alive.
        this.context = context.getApplicationContext();
        touchRadius = 24 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.dip2));
        paint.setColor(context.getColor(R.color.blue_miberen));
    }

    /** Whether the screen position is within the touch radius of the handle. */
    public boolean isHit(HandleMarker handle, float x, float y) {
        return PointMath.distance(handle.x, handle.y, x, y) <= touchRadius;
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        // Reads the field once, so the whole frame uses one record even if the field is replaced
        // during drawing.
        MeasurementRecord shown = measurement;
        if (!enabled || shown == null || shown.points.isEmpty()) {
            return;
        }
        List points = shown.points;
        path.rewind();
        for (int i = 0; i < points.size(); i++) {
            GeoPoint p = (GeoPoint) points.get(i);
            if (map.geoToScreen(p.getLatitude(), p.getLongitude(), screen, true) == null) {
                // If any point has no screen position, the method returns before drawPath, so no
                // partial line is drawn; handle markers already moved for earlier points keep
                // their new positions.
                return;
            }
            if (i == 0) {
                path.moveTo(screen.x, screen.y);
                handles.start = marker(handles.start);
            } else {
                path.lineTo(screen.x, screen.y);
            }
            // With a single point, that point is both first and last, so both handles sit on it.
            if (i == points.size() - 1) {
                handles.end = marker(handles.end);
            }
        }
        if (shown.type == 1) {
            path.close();
        }
        canvas.drawPath(path, paint);
        // Both handles are set at this point, because the list is non-empty and every point was
        // projected.
        canvas.drawCircle(((HandleMarker) handles.start).x, ((HandleMarker) handles.start).y, touchRadius / 2, paint);
        canvas.drawCircle(((HandleMarker) handles.end).x, ((HandleMarker) handles.end).y, touchRadius / 2, paint);
    }

    /**
     * Reuses the old marker when there is one, otherwise makes a new one, and gives it the current
     * screen position.
     */
    private HandleMarker marker(Object old) {
        HandleMarker m = old instanceof HandleMarker ? (HandleMarker) old : new HandleMarker();
        m.x = screen.x;
        m.y = screen.y;
        return m;
    }
}
