package com.miberen.mapapp.views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.LabelView;

/**
 * Custom label that allows to configure some of the basic attributes.
 */
public class CLabel extends LabelView {

    /**
     *  Standard constructor
     *
     * @param context See underlying class doc.
     * @param attrs See underlying class doc.
     * @param defStyle See underlying class doc.
     */
    public CLabel(Context context, AttributeSet attrs, int defStyle) {
        // When bit 0x02 of defStyle is set the attributes are dropped, so the no-attribute
        // constructor (6) never reads layout attributes.
        super(context, (defStyle & 0x02) != 0 ? null : attrs, false);
    }

    /**
     * Inflation constructor.
     *
     * @param context See underlying class doc.
     * @param attrs See underlying class doc.
     */
    public CLabel(Context context, AttributeSet attrs) {
        // 4 leaves bit 0x02 clear, so inflated attributes are applied.
        this(context, attrs, 4);
    }

    /**
     *  Standard constructor
     *
     * @param context See underlying class doc.
     */
    public CLabel(Context context) {
        this(context, null, 6);
    }
}
