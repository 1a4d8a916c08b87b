package unnamed;

import android.view.Window;
import android.view.WindowManager;

/** From API 30 the window reaches into the cutout on every edge. */
public class StatusBarStylerApi30 extends StatusBarStylerApi29 {
    @Override
    public void apply(Window window) {
        // ALWAYS also covers cutouts on the long edges, unlike the short-edge mode of API 28.
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
