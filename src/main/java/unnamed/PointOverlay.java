/*
 * Draws a marker fixed at the canvas centre, whatever the map's position: a filled circle first,
 * then a stroked ring of the same radius on top, so the ring's edge stays visible over the fill.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * The map's centre point: a small filled ring in the middle of the view (OverlayManager type 1).
 */
public final class PointOverlay implements Overlay {
    public boolean visible = true;
    private final float radius;
    private final Paint ringPaint = PaintFactory.createPaint(true);
    private final Paint fillPaint = PaintFactory.createPaint(true);

    public PointOverlay(Context context, float strokeWidth, int color, float radius, int fillColor) {
        this.radius = radius;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(color);
        fillPaint.setColor(fillColor);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        if (!visible) return;
        // The centre comes from the canvas size alone; a 1080 by 1920 canvas puts it at 540, 960.
        float cx = canvas.getWidth() / 2.0F, cy = canvas.getHeight() / 2.0F;
        canvas.drawCircle(cx, cy, radius, fillPaint);
        // The ring is stroked along the circle's edge, so half the stroke width lies outside the
        // radius.
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }
}
