package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A bubble drawn beside an anchor point: a filled background of the content's bounds (plus
 * padding), placed by the alignments, with the content drawn on it.
 */
public abstract class BubbleDrawer {
    public final RectF bounds = new RectF();
    public final float padding;
    public float halfWidth;
    public float halfHeight;
    public HorizontalAlign horizontalAlign;
    public VerticalPosition verticalPosition;
    /**
     * Rect by default; Circle draws a circle around the bounds instead.
     */
    public IndicatorShape shape = IndicatorShape.Rect;
    public final Paint backgroundPaint;
    public final float cornerRadius;

    public BubbleDrawer(Context context, int backgroundColor, HorizontalAlign horizontalAlign, VerticalPosition verticalPosition, float padding) {
        this.horizontalAlign = horizontalAlign;
        this.verticalPosition = verticalPosition;
        this.padding = padding;
        // The corner radius equals the padding, so a larger padding also rounds the corners more.
        this.cornerRadius = padding;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        this.backgroundPaint = paint;
    }

    public final void setShape(IndicatorShape shape) {
        this.shape = shape;
    }

    public abstract boolean hasText();

    /** Draws the content in its own coordinates (the ones bounds is given in). */
    public abstract void draw(Canvas canvas);

    /**
     * Draws the bubble beside (x, y): LEFT puts it left of x, RIGHT right of it, TOP above y,
     * BOTTOM below it, CENTER centres it on the point; gap is the distance from the point in px.
     */
    public static void draw(BubbleDrawer bubble, Canvas canvas, float x, float y, int gap) {
        // Without text nothing is drawn, not even the background.
        if (!bubble.hasText()) {
            return;
        }
        RectF b = bubble.bounds;
        float w = b.width();
        float h = b.height();
        float left;
        switch (bubble.horizontalAlign) {
            case LEFT:
                // The right edge lands gap px left of x: with x 100, gap 8 and width 40, left is
                // 52.
                left = x - gap - w;
                break;
            case RIGHT:
                left = x + gap;
                break;
            default:
                // CENTER, and any other value, centres on x: with x 100 and width 40, left is 80.
                left = x - w / 2f;
        }
        float top;
        switch (bubble.verticalPosition) {
            case TOP:
                // The bottom edge lands gap px above y.
                top = y - gap - h;
                break;
            case BOTTOM:
                top = y + gap;
                break;
            default:
                top = y - h / 2f;
        }
        int save = canvas.save();
        try {
            // Moves the bounds' own origin to (left, top), so the content can draw in bounds
            // coordinates.
            canvas.translate(left - b.left, top - b.top);
            if (bubble.shape == IndicatorShape.Circle) {
                // The radius is half the larger side, so the circle covers the whole content box.
                canvas.drawCircle(b.centerX(), b.centerY(), Math.max(w, h) / 2f, bubble.backgroundPaint);
            } else {
                canvas.drawRoundRect(b, bubble.cornerRadius, bubble.cornerRadius, bubble.backgroundPaint);
            }
            bubble.draw(canvas);
        } finally {
            // Restored even if drawing throws, so the translation never leaks into later drawing.
            canvas.restoreToCount(save);
        }
    }
}
