/*
 * Makes a LinearLayout square by measuring both dimensions exactly at the width it is offered.
 */
package com.miberen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A simple layout that makes it's height as wide as its width.
 * 
 */
public class HighAsWideLayout extends LinearLayout {

	public HighAsWideLayout(Context context) {
		super(context);
	}

	public HighAsWideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);

		// The height spec is ignored: an offered width of 300 gives a 300-by-300 measure even if
		// the parent allowed only 200 in height.
		super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));
	}
}
