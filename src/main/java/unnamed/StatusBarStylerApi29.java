package unnamed;

import android.view.View;
import android.view.Window;

/** From API 29 the system adds no contrast scrim of its own behind a transparent navigation bar. */
public class StatusBarStylerApi29 extends StatusBarStylerApi28 {
    @Override
    public void setUp(ColorPair statusBarStyle, ColorPair navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        super.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        // The status bar never gets a system scrim of its own.
        window.setStatusBarContrastEnforced(false);
        // The system adds its own contrast scrim only when the app's navigation scrim is fully
        // transparent (0).
        window.setNavigationBarContrastEnforced(navigationBarStyle.getScrim(navigationBarIsDark) == 0);
    }
}
