package unnamed;

import android.view.View;

/** A view that keeps the window insets it last got as padding. */
public class ViewHolder {
    public final View view;
    public int insetLeft;
    public int insetTop;
    public int insetRight;

    public ViewHolder(View view) {
        this.view = view;
    }

    /** Pads the view by the recorded left, top and right insets. */
    public void applyInsets() {
        // The bottom padding is kept as the view has it, since only three insets are recorded.
        view.setPadding(insetLeft, insetTop, insetRight, view.getPaddingBottom());
    }
}
