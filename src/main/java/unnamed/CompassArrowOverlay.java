/*
 * Draws the markers through the superclass, then a red arrow at the canvas centre, turned by the
 * device heading plus the map rotation. Nothing at all is drawn while the overlay is hidden. The
 * one Path is rebuilt on every draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * An arrow at the map's centre pointing where the device heads, over the selected items' markers
 * (OverlayManager type 28).
 */
public final class CompassArrowOverlay extends MarkerOverlay {
    public boolean visible = true;
    private final float size;
    private final Paint paint = PaintFactory.createPaint(true);
    private final Path arrow = new Path();

    public CompassArrowOverlay(Context context) {
        super(context);
        // 20 dp converted to pixels; the arrow reaches size above the centre and size/2 below it.
        size = 20.0F * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.RED);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        if (!visible) return;
        super.draw(canvas, map, kind, matrix);
        float cx = canvas.getWidth() / 2.0F, cy = canvas.getHeight() / 2.0F;
        // rewind empties the reused path without reallocating it on each frame.
        arrow.rewind();
        // Tip size above the centre, back corners size/3 to each side and size/2 below, notch
        // size/4 below; with size 60 px: tip 60 up, corners 20 aside and 30 down, notch 15 down.
        arrow.moveTo(cx, cy - size);
        arrow.lineTo(cx + size / 3, cy + size / 2);
        arrow.lineTo(cx, cy + size / 4);
        arrow.lineTo(cx - size / 3, cy + size / 2);
        arrow.close();
        // save and restore keep the rotation from reaching whatever draws on this canvas
        // afterwards.
        canvas.save();
        // With heading 90 and map rotation 30 the arrow turns 120 degrees clockwise about the
        // centre.
        canvas.rotate(map.getHeading() + map.getMapRotation(), cx, cy);
        canvas.drawPath(arrow, paint);
        canvas.restore();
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
