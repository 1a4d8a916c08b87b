package com.miberen.mapapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.LabelView;

/**
 * Custom label with text in the left, bottom corner.
 *
 */
public class CLabelWithBottomLeftTextView extends LabelView {

    /**
     *  Standard constructor
     *
     * @param context See underlying class doc.
     * @param attrs See underlying class doc.
     * @param defStyleAttr See underlying class doc.
     */
    public CLabelWithBottomLeftTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Bit 0x02 set discards attrs; passing true asks the base class for the bottom-left text
        // view.
        super(context, (defStyleAttr & 0x02) != 0 ? null : attrs, true);
    }

    /**
     * Inflation constructor.
     *
     * @param context See underlying class doc.
     * @param attrs See underlying class doc.
     */
    public CLabelWithBottomLeftTextView(Context context, AttributeSet attrs) {
        // 4 keeps the inflated attributes.
        this(context, attrs, 4);
    }

    /**
     * Constructor
     * @param context The context.
     */
    public CLabelWithBottomLeftTextView(Context context) {
        // 6 has bit 0x02 set, so no attributes are read.
        this(context, null, 6);
    }

    @Override
    public final View createBottomLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        TextView tv = new TextView(context, attrs);
        tv.setBackground(null);
        // defStyleAttr is used here as the left padding in pixels.
        tv.setPadding(defStyleAttr, 0, 0, 0);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomLeftTextSize);

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the text to the bottom-left corner.
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        tv.setLayoutParams(p);

        return tv;
    }
}
