package unnamed;

import android.view.Window;
import android.view.WindowManager;

/** From API 28 the window reaches into the cutout along the short edges. */
public class StatusBarStylerApi28 extends StatusBarStyler {
    @Override
    public void apply(Window window) {
        // Content may reach into a cutout on the short edges only, not the long ones.
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
