package com.miberen.mapapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import unnamed.ViewAttrs;

/**
 * A {@link TextView} that allows to set the number of characters and will adjust the font size.
 *
 */
public final class AdjustingTextView extends TextView {

    /**
     * Number of characters the view width is divided into when the font size is derived; 4 unless
     * the layout attribute at index 0 overrides it.
     */
    public int typicalTextLength = 4;

    /**
     * Standard constructor
     *
     * @param context See underlying class doc.
     * @param attrs See underlying class doc.
     */
    public AdjustingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, ViewAttrs.ADJUSTING_TEXT_VIEW);
            if (a.hasValue(0)) {
                // Zero from the layout would make the integer division in onSizeChanged throw.
                typicalTextLength = a.getInt(0, typicalTextLength);
            }
            a.recycle();
        }
    }

    public final int getTypicalTextLength() {
        return typicalTextLength;
    }

    /**
     * @param typicalTextLength The typical / maximum text length without increase the text size.
     */
    public final void setTypicalTextLenght(int typicalTextLength) {
        this.typicalTextLength = typicalTextLength;
    }


    /**
     * Once any text size is set explicitly, size changes no longer recompute the font size.
     */
    public boolean textSizeSet = false;

    @Override
    public final void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);

        if (!textSizeSet) {
            // Integer division by the character count, e.g. width 200 px over 4 characters gives a
            // 50 px font; calls the super setter so the flag stays false.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.floor(width / typicalTextLength));
        }
    }

    @Override
    public final void setTextSize(int unit, float size) {
        // Marks the size as explicit so onSizeChanged stops overriding it.
        textSizeSet = true;
        super.setTextSize(unit, size);
    }

    @Override
    public void setTextSize(float size) {
        textSizeSet = true;
        super.setTextSize(size);
    }
}
