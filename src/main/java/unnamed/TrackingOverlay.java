package unnamed;

import com.miberen.mapapp.model.Orientation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;

/** The position while tracking: a dot at the last fix, drawn larger while a track is recorded. */
public final class TrackingOverlay implements Overlay {
    public boolean enabled = true;
    public Location location;
    public Orientation orientation;
    public boolean tracking;
    private final Paint paint = PaintFactory.createPaint(true);
    private final FloatPoint point = new FloatPoint();
    private final float radius;

    public TrackingOverlay(Context context, int color) {
        paint.setColor(color);
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void updateLocation(Location location, Orientation orientation, boolean tracking) {
        this.location = location;
        this.orientation = orientation;
        this.tracking = tracking;
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        Location at = location;
        if (at != null && map.locationToScreen(at, point) != null) {
            canvas.drawCircle(point.x, point.y, tracking ? radius * 1.5f : radius, paint);
        }
    }
}
