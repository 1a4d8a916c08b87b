/*
 * A vertical LinearLayout that builds its own title row in the constructor and inserts it as child
 * 0, so children inflated from XML come after it. Every other child's visibility follows the
 * expanded field: VISIBLE when true, GONE when false. Because expanded starts false, children are
 * hidden as they are added (onViewAdded) and again after inflation (onFinishInflate). setExpanded
 * changes the field, swaps the indicator drawable and re-applies visibility. A tap on the title
 * row goes to ClickDispatcher kind 13 and then re-applies visibility from whatever expanded holds
 * afterwards.
 */
package com.miberen.mapapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import unnamed.ClickDispatcher;
import unnamed.ToggleListener;

/**
 * A vertical section with a title row (the android:text attribute and an expand/collapse
 * indicator); a tap on the title toggles it, and the children below the title show only while it
 * is expanded. The listener hears each toggle by tap.
 */
public class ExpandableTitledLinearLayout extends LinearLayout {
    public static final int STABILITY = 0;

    public boolean expanded;
    public final ImageView indicator;
    public ToggleListener listener;
    private final LinearLayout titleRow;

    public ExpandableTitledLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only android:text is requested, so the title is index 0 of the returned array; recycle
        // hands the TypedArray back once the text is read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        // A width of 0 with weight 1 gives the title all the width the indicator leaves, which
        // keeps the indicator at the row's right end.
        titleRow.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        indicator = new ImageView(context);
        // This is the same drawable setExpanded(false) sets, so the initial image matches the
        // field's default of false.
        indicator.setImageResource(R.drawable.avd_checkable_expandcollapse_expanded_to_collapsed);
        titleRow.addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ClickDispatcher toggle = new ClickDispatcher(this, (byte) 13);
        // The dispatcher runs first, so showChildren sees any change it made to expanded.
        titleRow.setOnClickListener(v -> {
            toggle.onClick(v);
            showChildren();
        });
        addView(titleRow, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showChildren();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // onViewAdded is also called for the title row itself; skipping it keeps the title visible
        // while collapsed.
        if (child != titleRow) {
            child.setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    public final boolean getExpanded() {
        return expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        indicator.setImageResource(expanded ? R.drawable.avd_checkable_expandcollapse_collapsed_to_expanded
                : R.drawable.avd_checkable_expandcollapse_expanded_to_collapsed);
        showChildren();
    }

    public final void setExpandedStateChangedListener(ToggleListener listener) {
        this.listener = listener;
    }

    private void showChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != titleRow) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }
}
