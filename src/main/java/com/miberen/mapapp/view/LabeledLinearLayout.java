/*
 * Draws a grey frame one density unit wide around the children, and an optional label just above
 * the frame's top edge. Both are placed from the layout's own padding, so that padding must leave
 * room for them.
 */
package com.miberen.mapapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A group box: its label is drawn in the top padding, above a thin frame around the children.
 */
public class LabeledLinearLayout extends LinearLayout {
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label;

    public LabeledLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paintText.setTextSize(14 * density);
        paintFrame.setStyle(Paint.Style.STROKE);
        paintFrame.setStrokeWidth(density);
        paintFrame.setColor(0xFF9E9E9E);
        // ViewGroups skip onDraw by default; without this call neither the frame nor the label
        // would appear.
        setWillNotDraw(false);
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public Paint getPaintText() {
        return paintText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, paddingTop 40 px and paddingLeft 16 px put the frame's top at 34 and inset
        // it 8 px on the left, right and bottom. The label starts at x = 16, with its baseline at
        // 34 minus the text's descent minus 2, so it sits just above the frame line.
        float top = getPaddingTop() * 0.85F;
        float inset = getPaddingLeft() / 2F;
        canvas.drawRect(inset, top, getWidth() - inset, getHeight() - inset, paintFrame);
        if (label != null) {
            canvas.drawText(label, getPaddingLeft(), top - paintText.descent() - 2, paintText);
        }
    }
}
