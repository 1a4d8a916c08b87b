/*
 * Supplies no-op defaults for CoordinatorLayout child hooks, so a subclass overrides only the
 * callbacks it needs. Boolean hooks return false, meaning nothing was intercepted, measured, laid
 * out, changed or started. Void hooks do nothing, except onNestedScroll, which reports leftover
 * scroll as consumed.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Base behavior for a child view of a {@link CoordinatorLayout}. All hooks do nothing by default.
 */
public abstract class ViewBehavior {

    public ViewBehavior() {
    }

    /**
     * Leaves rect unchanged and reports that no dodge rect is supplied.
     */
    public boolean getInsetDodgeRect(View child, Rect rect) {
        return false;
    }

    public boolean layoutDependsOn(View child, View dependency) {
        return false;
    }

    public void onAttachedToLayoutParams(ChildLayoutParams params) {
    }

    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    public void onDependentViewRemoved(CoordinatorLayout parent, View child) {
    }

    public void onDetachedFromLayoutParams() {
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }

    /**
     * False reports that this behavior did not measure the child.
     */
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec, int heightUsed) {
        return false;
    }

    public boolean blocksInteractionBelow(View child) {
        return false;
    }

    /**
     * Leaves consumed untouched, so none of dx or dy is taken before the scroll.
     */
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
    }

    /**
     * By default adds the unconsumed distances to {@code consumed}.
     */
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] consumed) {
        // Index 0 is x and index 1 is y. With dxUnconsumed 5 and dyUnconsumed -12, consumed {0,0}
        // becomes {5,-12}, so callers see the leftover distance as taken.
        consumed[0] += dxUnconsumed;
        consumed[1] += dyUnconsumed;
    }

    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout coordinatorLayout, View child, Rect rectangle, boolean immediate) {
        return false;
    }

    public void onRestoreInstanceState(View child, Parcelable state) {
    }

    /**
     * Returns {@link View.BaseSavedState#EMPTY_STATE} by default.
     */
    public Parcelable onSaveInstanceState(View child) {
        // A shared empty Parcelable, so callers get a non-null state even when nothing is saved.
        return View.BaseSavedState.EMPTY_STATE;
    }

    /**
     * Declines every nested scroll by returning false unconditionally.
     */
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View target, int nestedScrollAxes, int type) {
        return false;
    }

    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
    }

    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return false;
    }
}
