/*
 * Draws the line of the track being recorded on the map. refresh replaces a private copy of the
 * points while holding that list's lock, and draw reads the same copy under the same lock. A
 * refresh from another thread therefore cannot change the list while it is being drawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

/** The line of the track being recorded; refresh copies its points for the next draw. */
public final class TrackLineOverlay implements Overlay {
    public boolean enabled = true;
    public TrackPoints trackPoints;
    /**
     * Guarded by its own monitor; this copy is the only point list that draw reads.
     */
    private final ArrayList<GeoPoint2> shown = new ArrayList<>();
    private final Paint paint = PaintFactory.createPaint(true);
    private final Path path = new Path();
    private final FloatPoint point = new FloatPoint();

    public TrackLineOverlay(Context context, int color, float lineWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(color);
    }

    public void refresh(TrackPoints points) {
        synchronized (shown) {
            shown.clear();
            shown.addAll(points);
        }
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        synchronized (shown) {
            // path and point are scratch objects reused on every draw, so each call works with the
            // same instances.
            TrackOverlay.drawLine(canvas, map, shown, path, point, paint, null, false, false);
        }
    }
}
