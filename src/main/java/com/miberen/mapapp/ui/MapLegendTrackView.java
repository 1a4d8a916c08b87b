/*
 * Draws one horizontal line across the full width of the view at its vertical middle, in red
 * unless setLineColor changes the paint, with a stroke width set through setLineWidth.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * View used to display a track legend.
 */
public class MapLegendTrackView extends View {
    private final Paint paint;
    private int width, height, lineY;

    public MapLegendTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(0f, lineY, width, lineY, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Half the height, rounded down by the shift: a height of 41 puts the line at y 20.
        lineY = height >> 1;
    }

    /**
     * Only the paint changes and nothing is invalidated here, so the new colour or width shows on
     * the next draw.
     */
    public void setLineColor(int c) {
        paint.setColor(c);
    }

    public void setLineWidth(float w){
        paint.setStrokeWidth(w);
    }
}
