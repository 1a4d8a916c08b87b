/*
 * RelativeLayout that keeps a checked flag and adds android state_checked to its drawable state
 * while checked, so state-list backgrounds and drawables can react to selection.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout which implements the {@link android.widget.Checkable} interface
 */
public final class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    /**
     * Single-entry state set merged in while the layout is checked.
     */
    private static final int[] CHECKED_STATE = new int[]{android.R.attr.state_checked};

    private boolean checked;

    public CheckableRelativeLayout(Context context) {
        this(context, null);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Requests one extra slot so mergeStates has room to add state_checked to the base states.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked())
            mergeStates(drawableState, CHECKED_STATE);

        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed only on an actual change, so setting the same value
        // again does nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }

    /**
     * Exposes the protected android.view.View.mergeDrawableStates().
     */
    public static int[] mergeStates(final int[] baseState, final int[] additionalState) {
        return mergeDrawableStates(baseState, additionalState);
    }
}
