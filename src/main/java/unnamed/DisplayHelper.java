/*
 * Static helpers that each set one platform display option: marking a view as an accessibility
 * heading, or choosing how a window's layout may extend into the display cutout area.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

public abstract class DisplayHelper {
    public static void setAccessibilityHeading(View view) {
        view.setAccessibilityHeading(true);
    }

    public static void setCutoutModeShortEdges(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void setCutoutModeAlways(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
