/*
 * Wraps a Menu. add creates an item titled from a string resource and returns it in a MenuEntry,
 * so calls like setShowAsAction can be chained.
 */
package unnamed;

import android.view.Menu;

/** Adds items to a menu. */
public class MenuBuilder {
    public final Menu menu;

    public MenuBuilder(Menu menu) {
        this.menu = menu;
    }

    public MenuEntry add(int groupId, int itemId, int order, int titleRes) {
        return new MenuEntry(menu.add(groupId, itemId, order, titleRes));
    }
}
