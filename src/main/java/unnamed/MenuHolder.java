package unnamed;

import android.view.Window;

/** A window's panel menus: closing one tells the window's callback. */
public final class MenuHolder {
    /** The feature id of the action bar's panel (Window.FEATURE_ACTION_BAR). */
    private static final int FEATURE_ACTION_BAR = 8;

    public final Window window;

    public MenuHolder(Window window) {
        this.window = window;
    }

    public void closeMenu(Event menu) {
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            // Always reports the action bar panel, whatever menu was passed. Nothing happens when
            // the window has no callback.
            callback.onPanelClosed(FEATURE_ACTION_BAR, menu);
        }
    }
}
