package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** A row of the navigation drawer: its id, title, icon and kind. */
public class DrawerItem {
    public final int id;
    public final String title;
    public final int iconRes;
    public final DrawerItemType type;

    public DrawerItem(int id, String title, int iconRes, DrawerItemType type) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        this.type = type;
    }

    /** An icon made at run time; null to use iconRes. */
    public Drawable loadIcon(Context ctx) {
        // Null here, so every row shows iconRes unless a subclass supplies a drawable.
        return null;
    }
}
