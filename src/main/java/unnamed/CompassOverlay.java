/*
 * Draws a compass needle near the canvas's top right corner, rotated by the map rotation: a red
 * triangle pointing up and a dark grey one pointing down, sharing one base line.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A north arrow in the map's top right corner, turned with the map.
 */
public final class CompassOverlay implements Overlay {
    private final float size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassOverlay(Context context) {
        // 24 dp converted to pixels; the needle reaches size above and below its centre.
        this.size = 24.0F * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        // The centre is 1.5 sizes in from the right and top edges, so the needle stays on the
        // canvas; with size 48 px on a 1080 px wide canvas the centre is (1008, 72) and the tip is
        // at y 24.
        float cx = canvas.getWidth() - size * 1.5F;
        float cy = size * 1.5F;
        canvas.save();
        canvas.rotate(map.getMapRotation(), cx, cy);
        Path north = new Path();
        north.moveTo(cx, cy - size);
        north.lineTo(cx + size / 3, cy);
        north.lineTo(cx - size / 3, cy);
        north.close();
        // One paint serves both halves, so its colour is set before each path is drawn.
        paint.setColor(Color.RED);
        canvas.drawPath(north, paint);
        Path south = new Path();
        south.moveTo(cx, cy + size);
        south.lineTo(cx + size / 3, cy);
        south.lineTo(cx - size / 3, cy);
        south.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(south, paint);
        canvas.restore();
    }
}
