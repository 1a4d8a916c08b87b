package unnamed;

import android.view.MenuItem;

/** A menu item as a menu builder hands it back. */
public final class MenuEntry {
    public final MenuItem item;

    public MenuEntry(MenuItem item) {
        this.item = item;
    }

    public MenuEntry setShowAsAction(int flags) {
        item.setShowAsAction(flags);
        // Returns this for chaining.
        return this;
    }
}
