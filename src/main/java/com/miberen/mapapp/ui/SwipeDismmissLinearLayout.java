/*
 * A LinearLayout whose drags are run by a ViewDragHelper, built in onFinishInflate with a
 * DismissDragCallback for this layout. Touches pass through the helper's intercept check, then all
 * of them are fed to it. computeScroll keeps the helper's settle animation going frame by frame,
 * and onSizeChanged records the width and the on-screen position.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import unnamed.DismissDirection;
import unnamed.DismissDragCallback;
import unnamed.DismissListener;
import unnamed.WhenHelper;

/**
 * This layout can be dismissed by swiping horizontally.
 */
public final class SwipeDismmissLinearLayout extends LinearLayout {

    public final double dismissDistance = 800.0;
    public ViewDragHelper dragHelper;
    public int lastWidth;
    public int unusedWidth;
    public final DismissDirection dismissDirection = DismissDirection.Right;
    public final int[] screenLocation = new int[2];

    public SwipeDismmissLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setDismissListener(DismissListener dismissListener) {
    }

    public final DismissListener getDismissListener() {
        return null;
    }

    @Override
    public final void onFinishInflate() {
        // Until this runs, dragHelper is null, which the touch and scroll methods check for. 1.0
        // is the helper's standard sensitivity.
        this.dragHelper = ViewDragHelper.create(this, 1.0F, (ViewDragHelper.Callback) (new DismissDragCallback(this)));
        super.onFinishInflate();
        this.getLeft();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept;
        if (this.dragHelper != null) {
            intercept = this.dragHelper.shouldInterceptTouchEvent(ev);
        } else {
            intercept = false;
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.dragHelper != null) {
            this.dragHelper.processTouchEvent(event);
        }

        // Consuming every event, including the down, keeps the rest of the gesture coming to this
        // layout for the helper to track.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) advances a settle started by the helper and returns true while
        // the view is still moving, so another frame is requested each time.
        if (this.dragHelper != null && this.dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Fills screenLocation with this view's x and y on screen.
        this.getLocationOnScreen(this.screenLocation);
        int directionOrdinal = this.dismissDirection.ordinal();
        if (directionOrdinal != 0 && directionOrdinal != 1) {
            WhenHelper.noBranchMatched();
        } else {
            this.lastWidth = w;
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
