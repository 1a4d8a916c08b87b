package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;

/** A circle around the last location with the fix's accuracy as its radius. */
public final class AccuracyOverlay implements Overlay {
    public boolean enabled = true;
    public Location location;
    private final Paint paint = PaintFactory.createPaint(true);
    private final FloatPoint point = new FloatPoint();

    public AccuracyOverlay(Context context, int color) {
        paint.setColor(color);
        // 48 of 255 keeps the fill faint. It is set after setColor, which also replaces the alpha.
        paint.setAlpha(48);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        // Read once so a concurrent change of location cannot swap the fix between the checks and
        // the drawing.
        Location at = location;
        // locationToScreen gives null when the point cannot be placed, and then nothing is drawn.
        if (at == null || !at.hasAccuracy() || map.locationToScreen(at, point) == null) {
            return;
        }
        // Radius in pixels: 20 m accuracy at 2 m per pixel draws a 10 px circle.
        canvas.drawCircle(point.x, point.y, (float) (at.getAccuracy() / map.getMetersPerPixel()), paint);
    }
}
