/*
 * An ImageButton with no added behaviour; both constructors defer to the platform constructor that
 * takes attributes.
 */
package com.miberen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FadeImageButton extends ImageButton {

	public FadeImageButton(Context context) {
		this(context, null);
	}

	public FadeImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
