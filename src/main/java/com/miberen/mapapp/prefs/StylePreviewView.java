/*
 * Draws a preview of a line style. After a background from CanvasUtils, it either lets the
 * attached PreviewOverlay draw or, with none attached, strokes a zigzag sample line with
 * linePaint. The color and width set through the accessors are kept on linePaint itself.
 * onSizeChanged stores the size that onDraw lays the line out in.
 */
package com.miberen.mapapp.prefs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.miberen.sovietmaps.free.R;

import unnamed.CanvasUtils;
import unnamed.GraphicsUtils;
import unnamed.PreviewOverlay;

/**
 * Generic class to preview map layer styling.
 */
public final class StylePreviewView extends View {

    public static final int lightColor = Color.parseColor("#ffdddddd");
    public static final int darkColor = Color.parseColor("#ff222222");

    /**
     * Shared by every instance and created once when the class loads; only its fill style is set
     * here.
     */
    public static final Paint fillPaint;

    static {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public int viewWidth;
    public int viewHeight;

    /**
     * edgePadding insets both ends of the sample line from the view's corners; edgeInset, a whole
     * pixel count, is handed to the background drawing.
     */
    public final float edgePadding;
    public final int edgeInset;

    public final Paint linePaint;
    public final Path path;

    /**
     * When non-null, onDraw draws this instead of the sample line.
     */
    public PreviewOverlay overlay;

    public StylePreviewView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        final Paint p = GraphicsUtils.createPaint(true);
        // Round joins show at the sample line's two bends, most visibly at wide stroke widths.
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStyle(Paint.Style.STROKE);

        linePaint = p;
        path = new Path();

        edgePadding = getResources().getDimension(R.dimen.dp6);
        edgeInset = getResources().getDimensionPixelSize(R.dimen.dip8);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        CanvasUtils.drawBackground(canvas, viewWidth, viewHeight, edgeInset);

        final PreviewOverlay overlay = this.overlay;
        if (overlay != null) {
            overlay.draw(canvas);
        } else {
            final int w = viewWidth;
            final int h = viewHeight;

            final Path path = this.path;
            // The one Path is reused across frames, so it is reset before each rebuild.
            path.reset();

            final float xc = (float) w / 2f;
            final float yc = (float) h / 2f;

            // Example: a 200 x 100 view gives quarter = 25, so the middle segment runs from (75, 25) to
            // (125, 75).
            final float quarter = Math.min(w, h) / 4f;
            // The line starts at the padded bottom-left corner and rises to a point left of and
            // above the centre. It then drops through the centre to a point right of and below it,
            // and rises to the padded top-right corner.
            path.moveTo(edgePadding, h - edgePadding);
            path.lineTo(xc - quarter, yc - quarter);
            path.lineTo(xc + quarter, yc + quarter);
            path.lineTo(w - edgePadding, edgePadding);

            canvas.drawPath(path, linePaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // onDraw reads these; until the first size change both are zero.
        this.viewWidth = w;
        this.viewHeight = h;

    }

    /**
     * The color of the preview line.
     *
     * @return Line color as int/ARGB.
     */
    public final int getPreviewLineColor$mapapp_freeRelease() {
        return linePaint.getColor();
    }

    /**
     * Set the line color.
     *
     * @param c The color as int/ARGB.
     */
    public final void setPreviewLineColor$mapapp_freeRelease(int c) {
        // The new color shows on the next draw, since this setter does not invalidate.
        linePaint.setColor(c);
    }

    public final float getPreviewLineWidth$mapapp_freeRelease() {
        return linePaint.getStrokeWidth();
    }

    public final void setPreviewLineWidth$mapapp_freeRelease(float sw) {
        linePaint.setStrokeWidth(sw);
    }

    public final PreviewOverlay getOverlay$mapapp_freeRelease() {
        return overlay;
    }

    public final void setOverlay$mapapp_freeRelease(PreviewOverlay overlay) {
        this.overlay = overlay;
    }
}
