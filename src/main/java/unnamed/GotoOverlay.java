/*
 * Draws the goto target on each frame from two public locations the caller sets. Without a target
 * nothing is drawn; without an own location only the ring appears.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;

/**
 * The target of a goto: a ring at the target, and when the own position is known, a line from it
 * to the target with the distance written at the target.
 */
public final class GotoOverlay implements Overlay {
    public Location targetLocation;
    public Location location;
    private final Paint linePaint = PaintFactory.createPaint(true);
    private final Paint textPaint = PaintFactory.createPaint(true);
    private final FloatPoint target = new FloatPoint();
    private final FloatPoint own = new FloatPoint();

    public GotoOverlay(Context context, int color, float textSize) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(color);
        // The stroke is a sixth of the text size, for example 4 px for 24 px text; the ring radius
        // and the label offset both use the text size.
        linePaint.setStrokeWidth(textSize / 6);
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        Location goal = targetLocation;
        if (goal == null) return;
        map.locationToScreen(goal, target);
        canvas.drawCircle(target.x, target.y, textPaint.getTextSize(), linePaint);
        Location from = location;
        if (from == null) return;
        map.locationToScreen(from, own);
        canvas.drawLine(own.x, own.y, target.x, target.y, linePaint);
        float meters = from.distanceTo(goal);
        // At 1000 m or more the text is kilometres with one decimal in the default locale, so 1534
        // m gives 1.5 km. Below that it is whole metres, so 999.6 m rounds to 1000 m.
        String text = meters >= 1000 ? String.format("%.1f km", meters / 1000) : Math.round(meters) + " m";
        canvas.drawText(text, target.x + textPaint.getTextSize(), target.y, textPaint);
    }
}
