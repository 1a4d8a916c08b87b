package unnamed;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The toolbar's navigation click: opens the start drawer, or closes it when it shows.
 */
public final class DrawerClickListener implements View.OnClickListener {
    public final DrawerToggle toggle;
    public final byte kind;

    public DrawerClickListener(DrawerToggle toggle, byte kind) {
        this.toggle = toggle;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        DrawerLayout layout = toggle.drawerLayout;
        // isDrawerVisible is true while the drawer is even partly shown, so a click during its
        // slide closes it.
        if (layout.isDrawerVisible(Gravity.START)) {
            layout.closeDrawer(Gravity.START);
        } else {
            layout.openDrawer(Gravity.START);
        }
    }
}
