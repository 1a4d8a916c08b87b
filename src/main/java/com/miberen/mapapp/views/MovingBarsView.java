/*
 * Draws a row of 24 filled blue bars whose heights come from the values list, which starts as 24
 * zeros. onSizeChanged records the width and height and derives the bar width; onDraw then lays
 * the bars out from the right edge leftwards, so the first list entry is the rightmost bar.
 * getValues$tilemapview returns the live list itself, so edits to it show on the next draw.
 */
package com.miberen.mapapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

import unnamed.PaintFactory;

public final class MovingBarsView extends View {

    public final float barGap;
    public final float minBarHeight;
    public final byte barCount = 24;
    public final ArrayList<Integer> values = new ArrayList<>(barCount);

    public float maxValue;
    public int maxCount;
    public float barWidth;
    public float barAreaHeight;
    public final Paint barPaint;

    /**
     *  Standard constructor
     *
     * @param context See underlying class doc.
     * @param attrs See underlying class doc.
     */
    public MovingBarsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        barGap = getResources().getDimension(R.dimen.dp1);
        minBarHeight = getResources().getDimension(R.dimen.dp1);

        for (int i = 0; i < barCount; i++) {
            values.add(i, 0);
        }

        Paint paint = PaintFactory.createPaint(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLUE);
        barPaint = paint;
    }

    /**
     * Largest entry in the list, or 0 when every entry is zero or negative.
     */
    public final int getCurrentMax() {
        int max = 0;
        for (Integer value : values) {
            max = Math.max(value, max);
        }
        return max;
    }

    public final ArrayList<Integer> getValues$tilemapview() {
        return values;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Height per unit of value; with maxCount at zero or below, one unit takes the whole area
        // height.
        float h2 = maxCount > 0 ? barAreaHeight / (float) maxCount : barAreaHeight;

        float xPos = maxValue - barGap;
        for (int value : values) {
            xPos -= barWidth + barGap;
            // Zero or negative values still get a minBarHeight stub, so every slot stays visible.
            float y2 = barAreaHeight - (value > 0 ? value * h2 : minBarHeight);
            canvas.drawRect(xPos, y2, xPos + barWidth, barAreaHeight, barPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        maxValue = w;
        barAreaHeight = h;

        // Width minus one gap per bar, split evenly: a 240 px wide view with 1 px gaps gives (240
        // - 24) / 24 = 9 px bars.
        barWidth = (maxValue - (values.size() * barGap)) / (float) barCount;

    }
}
