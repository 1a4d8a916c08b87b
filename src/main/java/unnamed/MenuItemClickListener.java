package unnamed;

import android.view.MenuItem;

/** Told when an item of a popup menu is clicked; true when it handled the click. */
public interface MenuItemClickListener {
    boolean onMenuItemClick(MenuItem item);
}
