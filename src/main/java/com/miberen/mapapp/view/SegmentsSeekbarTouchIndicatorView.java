package com.miberen.mapapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BubbleDrawer;
import unnamed.HorizontalAlign;
import unnamed.TextOverlay;
import unnamed.VerticalPosition;

/**
 * Shows a segments seekbar's value in a bubble above the thumb while it is dragged (placed over
 * the seekbar, so the bubble may reach past the seekbar's own bounds).
 */
public final class SegmentsSeekbarTouchIndicatorView extends View {
    public float indicatorX;
    public float minX;
    public float maxX;
    public String text;
    public boolean showIndicator;
    public TextOverlay textLabel;

    public SegmentsSeekbarTouchIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 16f * context.getResources().getDisplayMetrics().scaledDensity;
        textLabel = new TextOverlay(context, null, textSize, Color.WHITE, Color.DKGRAY,
                HorizontalAlign.CENTER, VerticalPosition.TOP, 4f * context.getResources().getDisplayMetrics().density);
    }

    public final void setMinX(float minX) {
        this.minX = minX;
    }

    public final void setMaxX(float maxX) {
        this.maxX = maxX;
    }

    /** The text the bubble holds until a drag sets the seekbar's value (null for none). */
    public final void setHintText(String text) {
        this.text = text;
        textLabel.setText(text);
        invalidate();
    }

    /** The bubble takes the seekbar's accent colour. */
    public final void setColorControl(int color) {
        textLabel.backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showIndicator && textLabel != null) {
            BubbleDrawer.draw(textLabel, canvas, indicatorX, getHeight(), 8);
        }
    }
}
