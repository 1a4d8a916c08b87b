package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.miberen.mapapp.OnMapDatafieldContainer;

import java.util.ArrayList;

/**
 * The menu of an on-map data field: 1 replace and 2 reset the field (the field panel's own
 * context menu), 3 and 4 go back to the state's default fields, 5 hides the fields.
 */
public final class MenuItemHandler implements PopupMenu.OnMenuItemClickListener {
    private final AbstractMapActivity host;
    private final TrackInfoPanel panel;
    private final OnMapDatafieldContainer container;
    private final View anchor;

    public MenuItemHandler(AbstractMapActivity host, TrackInfoPanel panel, OnMapDatafieldContainer container, View anchor) {
        this.host = host;
        this.panel = panel;
        this.container = container;
        this.anchor = anchor;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
            case 2:
                // Both items open the anchor's context menu, which does the replace or reset. Its
                // result is reported as the click's result.
                return anchor.showContextMenu();
            case 3:
            case 4:
                // Items 3 and 4 do the same thing. The codes are replaced with secondList, saved,
                // and only then are the views rebuilt from them.
                panel.fieldCodes.clear();
                // The raw cast hides secondList's type, so it must hold field codes.
                panel.fieldCodes.addAll((ArrayList) panel.config.secondList);
                panel.dirty = true;
                panel.saveFieldCodes();
                panel.rebuildViews(container.datafieldViews, panel.fieldCodes);
                return true;
            case 5:
                container.hide();
                return true;
            default:
                return false;
        }
    }
}
