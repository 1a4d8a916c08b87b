package com.miberen.mapapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miberen.sovietmaps.free.R;

/**
 * Label whose value view is inflated from a multiline layout of AdjustingTextView.
 */
public final class MultilineCLabel extends CLabelWithBottomLeftTextView {

    /**
     *  Standard constructor
     *
     * @param context See underlying class doc.
     * @param attrs See underlying class doc.
     */
    public MultilineCLabel(Context context, AttributeSet attrs) {
        super(context, attrs, 4);
    }

    @Override
    public final AdjustingTextView createValueView(Context context, AttributeSet attrs) {
        // The layout's root must be an AdjustingTextView or this cast fails.
        AdjustingTextView tv = (AdjustingTextView) View.inflate(context, R.layout.multiline_textview, null);
        tv.setTextColor(getValueColor());
        return tv;
    }
}
