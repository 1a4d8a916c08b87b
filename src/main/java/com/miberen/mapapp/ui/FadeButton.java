/*
 * Button with the theme's button style that reads an animation duration once from an integer
 * resource when constructed and keeps it in a field.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.miberen.sovietmaps.free.R;

import androidx.appcompat.widget.AppCompatButton;

public final class FadeButton extends AppCompatButton {
    public final long animationDuration;

    public FadeButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.buttonStyle);
        animationDuration = getResources().getInteger(R.integer.def_anim_duration);
    }
}
