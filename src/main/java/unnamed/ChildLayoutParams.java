package unnamed;

import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The layout params of a coordinated layout's child: its size, margins and behavior. */
public class ChildLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Starts null; the constructor sets only width and height, and the margins start at zero.
     */
    public CoordinatorLayout.Behavior behavior;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }
}
