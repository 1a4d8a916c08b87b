/*
 * Applies the stored status-bar and navigation-bar styles to the activity's window whenever it is
 * run. Each style decides on its own whether the decor view's current resources are in dark mode.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/** Styles an activity's system bars for the current light or dark mode (kind 2); run again on a mode change. */
public final class BarStyleRunnable implements Runnable {
    public final StatusBarStyler styler;
    public final ColorPair statusBarStyle;
    public final ColorPair navigationBarStyle;
    public final Activity activity;
    public final View decorView;
    public final byte kind;

    public BarStyleRunnable(StatusBarStyler styler, ColorPair statusBarStyle, ColorPair navigationBarStyle, Activity activity,
            View decorView, byte kind) {
        this.styler = styler;
        this.statusBarStyle = statusBarStyle;
        this.navigationBarStyle = navigationBarStyle;
        this.activity = activity;
        this.decorView = decorView;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The resources are read at run time, so a day/night change made since construction is
        // picked up.
        Resources res = decorView.getResources();
        // The status bar and the navigation bar each get their own dark-mode answer from their own
        // style.
        styler.setUp(statusBarStyle, navigationBarStyle, activity.getWindow(), decorView,
                statusBarStyle.detectDarkMode.invoke(res), navigationBarStyle.detectDarkMode.invoke(res));
    }
}
