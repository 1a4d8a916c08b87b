/*
 * Draws one line of text centred in the view, sized from the view's current height and width.
 * onSizeChanged records the size and centre point, and setText stores new text; both then call
 * fitText, which sets the paint's text size. draw then renders the text with that paint. Text size
 * depends on the stored size, so text set before the first layout is measured against zero and is
 * refitted when onSizeChanged runs.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A simple View that draws a single line of text centered and scales it to fit the view.
 */
public final class AdFreeView extends View {

    /**
     * Null disables both fitting and drawing; starts as a placeholder string until setText
     * replaces it.
     */
    private String text;

    private float textX;

    private float textY;

    /**
     * Reused for every measurement so fitText allocates nothing per call.
     */
    private final Rect textBounds;

    private final Paint paint;

    private int maxWidth;

    private int viewHeight;

    public AdFreeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setColor(Color.parseColor("#fffcfcfc"));
        paint.setAntiAlias(true);
        // CENTER alignment makes textX the horizontal middle of the text rather than its left
        // edge.
        paint.setTextAlign(Paint.Align.CENTER);
        textBounds = new Rect();
        text = "Test Text";
    }

    public final void setTextColor(int c) {
        paint.setColor(c);
    }

    private void fitText() {
        if (text == null) return;

        // Starts at 85% of the height, e.g. 85 px for a 100 px tall view.
        float textSize = viewHeight * 0.85f;
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // Only shrinks text that is too wide, never grows it; with the 100 px height, a 300 px
        // wide measure in a 200 px view gives ratio 200/300 × 0.9 = 0.6 and a size of 51.
        if (textBounds.width() > maxWidth) {
            float ratio = (float) maxWidth / textBounds.width();
            ratio *= 0.9f; // tiny offset w/ multiplication.
            textSize = ratio * textSize;
        }

        paint.setTextSize(textSize);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);

        if (text != null) {
            // drawText positions the baseline, so it is pushed down by 30% of the text size to
            // bring the glyphs roughly to the vertical centre.
            c.drawText(text, textX, textY + paint.getTextSize() * 0.3f, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Width and height are stored before fitText, which reads them; the centre is used as the
        // draw anchor.
        maxWidth = w;
        viewHeight = h;
        textX = (float) w / 2;
        textY = (float) h / 2;

        fitText();
    }

    public final void setText(String t) {
        text = t;
        fitText();
        // fitText only changes the paint, so invalidate is needed to redraw with the new text.
        invalidate();
    }
}
