package unnamed;

import android.view.Window;

/** A window's panels with their menus: whether it has an action bar, and closing a panel. */
public class PanelDelegate {
    public final Window window;
    public boolean hasActionBar;
    public boolean destroyed;
    public MenuItemHolder[] panels;

    public PanelDelegate(Window window) {
        this.window = window;
    }

    /** Tells the window's callback that the panel's menu closed. */
    public void callOnPanelClosed(int featureId, MenuItemHolder panel, Event menu) {
        Window.Callback callback = window.getCallback();
        // With no window callback, or once the delegate is destroyed, nobody is told.
        if (callback != null && !destroyed) {
            // A passed menu wins. Otherwise the panel's own menu is reported, cast to Menu, and it
            // may be null.
            callback.onPanelClosed(featureId, menu != null ? menu : (android.view.Menu) panel.menu);
        }
    }

    /** Closes the panel: its menu is let go, and the callback told unless it is a sub-menu's. */
    public void closePanel(MenuItemHolder panel, boolean doCallback) {
        // Only an Event menu is reported, and only when doCallback is set. Any other menu is let
        // go without a call.
        if (doCallback && panel.menu instanceof Event) {
            callOnPanelClosed(panel.featureId, panel, (Event) panel.menu);
        }
        // The menu is cleared whether or not the callback ran, so a second close reports nothing.
        panel.menu = null;
    }
}
