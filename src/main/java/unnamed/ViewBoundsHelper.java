/*
 * Copies a Rect's four edges onto a view as its left, top, right and bottom.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Sets a view's bounds. */
public final class ViewBoundsHelper {
    public static void applyBounds(View view, Rect bounds) {
        view.setLeftTopRightBottom(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
}
