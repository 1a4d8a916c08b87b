package unnamed;

import android.view.Menu;

/** A menu as the panel code sees it: opened and closed menus report their root menu. */
public interface Event extends Menu {
    /**
     * The root menu that open and close events report for this menu.
     */
    Event getRootMenu();
}
