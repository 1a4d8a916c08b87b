package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Draws a window edge to edge behind its system bars, with the bars' scrims and icon colours
 * following light and dark mode; the subclasses add what each API level allows.
 */
public class StatusBarStyler {
    public void setUp(ColorPair statusBarStyle, ColorPair navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        // With false, content draws under the system bars, and the bar colours set below act as
        // scrims over it.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarStyle.getScrim(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.getScrim(navigationBarIsDark));
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        // A light appearance means dark icons, so a dark bar gets light icons.
        controller.setAppearanceLightStatusBars(!statusBarIsDark);
        controller.setAppearanceLightNavigationBars(!navigationBarIsDark);
    }

    /** Lets the window reach into the display cutout where the API level allows it. */
    public void apply(Window window) {
    }
}
