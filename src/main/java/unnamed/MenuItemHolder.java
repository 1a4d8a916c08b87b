package unnamed;

import android.view.Menu;
import android.view.MenuItem;

/** A panel's menu slot: the feature id it opens for, its menu and the item shown as action. */
public class MenuItemHolder {
    public int featureId;
    public Object menu;
    public MenuItem item;

    public MenuItemHolder(int featureId) {
        // menu and item stay null until set.
        this.featureId = featureId;
    }
}
