package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

/** From API 29: the view's share of the system window insets, through public API. */
public final class FitWindowsApi29 {
    private FitWindowsApi29() {
    }

    /** Leaves in inoutInsets what the view does not absorb, and the absorbed part in outLocalInsets. */
    public static void compute(Rect inoutInsets, Rect outLocalInsets, View view) {
        // Wraps the rect as system window insets so that the public computeSystemWindowInsets can
        // split them.
        WindowInsets in = new WindowInsets.Builder().setSystemWindowInsets(android.graphics.Insets.of(inoutInsets)).build();
        android.graphics.Insets left = view.computeSystemWindowInsets(in, outLocalInsets).getSystemWindowInsets();
        // Writes back what the view leaves over; the call above has already filled outLocalInsets.
        inoutInsets.set(left.left, left.top, left.right, left.bottom);
    }
}
