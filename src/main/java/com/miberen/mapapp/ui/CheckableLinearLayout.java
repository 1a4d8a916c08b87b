/*
 * Keeps its own checked flag and adds the platform checked state to its drawable state, so
 * selectors and backgrounds can show it. An optional CompoundButton mirrors the flag. Every
 * change, including toggle, goes through setChecked, which first refreshes the drawable state and
 * then updates the button.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;


/**
 * Linear layout with a check delegate for use as a
 * {@link android.widget.ListView} item.
 *
 */
public final class CheckableLinearLayout extends LinearLayout implements Checkable {

    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public CheckableLinearLayout(Context ctx) {
        this(ctx, null);
    }

    public boolean checked;
    public CompoundButton checker;

    public CheckableLinearLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so that mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace
                + 1);

        if (isChecked()) {
            LinearLayout.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean c) {
        // Acts only on a real change. For example, calling setChecked(true) twice refreshes the
        // drawable state and sets the button once.
        if (checked != c) {
            checked = c;
            refreshDrawableState();

            if (checker != null) {
                checker.setChecked(checked);
            }
        }
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }

    public final CompoundButton getChecker() {
        return checker;
    }

    /**
     * Does not push the current flag to the new button; the button is only updated on the next
     * change.
     */
    public final void setChecker(CompoundButton checker) {
        this.checker = checker;
    }

    public final CompoundButton.OnCheckedChangeListener getOnCheckedChangedListener() {
        return null;
    }

    public final void setOnCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener) {
    }
}
