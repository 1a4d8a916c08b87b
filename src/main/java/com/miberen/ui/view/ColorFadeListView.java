/*
 * ListView whose edge fade uses one shared color, returned through getSolidColor, instead of the
 * list's background.
 */
package com.miberen.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

public class ColorFadeListView extends ListView {

    /**
     * Static, so setFadeColor on any instance changes the fade of every instance, including ones
     * made later.
     */
    private static int fadeColor = Color.BLACK;

    public ColorFadeListView(Context context) {
        this(context, null);
    }

    public ColorFadeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorFadeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getSolidColor() {
        return fadeColor;
    }

    public int getFadeColor() {
        return fadeColor;
    }

    public void setFadeColor(int fadeColor) {
        ColorFadeListView.fadeColor = fadeColor;
    }
}
