/*
 * Implements Checkable by forwarding each call to a descendant view tagged "checker", which is
 * looked up on first use and cached. The descendant is made non-focusable and non-clickable so the
 * frame itself takes the clicks.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A view that has a delegate view to use as a checker.
 */
public final class CheckableDelegateView extends FrameLayout implements Checkable {

    /**
     * Cached delegate; null until the first Checkable call resolves it, unless assigned directly.
     */
    public Checkable checkable;

    public CheckableDelegateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Checkable getCheckable() {
        Checkable c = checkable;
        if (c == null) {
            // Needs a descendant tagged "checker" that implements Checkable; without one, the
            // calls below throw.
            View checker = findViewWithTag("checker");
            checker.setFocusable(false);
            checker.setClickable(false);
            c = (Checkable) checker;
            checkable = c;
        }
        return c;
    }

    @Override
    public final boolean isChecked() {
        return getCheckable().isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        getCheckable().setChecked(checked);
    }

    @Override
    public final void toggle() {
        getCheckable().toggle();
    }
}
