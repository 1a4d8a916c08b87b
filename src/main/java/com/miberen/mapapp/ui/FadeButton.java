package com.miberen.mapapp.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.miberen.sovietmaps.free.R;

import unnamed.StyledButtonBase;

public final class FadeButton extends StyledButtonBase {
    public final long animDuration;

    /**
     * The fade duration is read from an integer resource.
     */
    public FadeButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.buttonStyle);
        animDuration = getResources().getInteger(R.integer.def_anim_duration);
    }
}
