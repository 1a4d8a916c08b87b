/*
 * Draws a cross at the canvas centre with the map centre's formatted coordinates below it, reading
 * the centre into one reused point on each draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * A cross at the map's centre and the centre's coordinates under it, written in the given
 * coordinate format.
 */
public final class CenterCoordsOverlay implements Overlay {
    private final CoordinateFormatter formatter;
    private final Paint paint = PaintFactory.createPaint(true);
    private final GeoPoint2 center = new GeoPoint2();

    public CenterCoordsOverlay(Context context, byte format) {
        formatter = new CoordinateFormatter(context, ".", format);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes scale with screen density: 12 dp text and a 1 dp stroke, so density 2 gives 24 px
        // text.
        paint.setTextSize(12 * density);
        paint.setStrokeWidth(density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        map.getCenter(center);
        // Each cross arm is as long as the text size, so with 24 px text each line spans 48 px.
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f, arm = paint.getTextSize();
        canvas.drawLine(x - arm, y, x + arm, y, paint);
        canvas.drawLine(x, y - arm, x, y + arm, paint);
        // The centred text baseline sits 2.5 arm lengths below the centre, so it clears the lower
        // arm by 1.5 arms.
        canvas.drawText(formatter.format(center.getLatitude(), center.getLongitude()), x, y + arm * 2.5f, paint);
    }
}
