/*
 * Image button that adds only the XML inflation constructor to AppCompatImageButton.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public final class FadeImageButton extends AppCompatImageButton {
    public FadeImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
