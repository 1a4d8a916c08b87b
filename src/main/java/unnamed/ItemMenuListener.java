package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.miberen.mapapp.TripMasterActivity;

/**
 * The trip master's field menu: 1 picks another field for its place (the field list, request 2,
 * the field's code as "used_field"), 2 resets the field's value, 3 shows the field enlarged.
 */
public final class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final TripMasterActivity activity;
    public final int code;
    public final View view;

    public ItemMenuListener(TripMasterActivity activity, int code, View view) {
        this.activity = activity;
        this.code = code;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        TrackInfoPanel controller = activity.tripMasterController;
        // With no controller yet, the click is not handled.
        if (controller == null) {
            return false;
        }
        switch (item.getItemId()) {
            case 1:
                // Request code 2 identifies the result when the chosen field comes back.
                controller.showFieldChooser(activity, code, 2);
                return true;
            case 2:
                controller.sendTrackingMode(code);
                // After the reset, message 1 goes to the activity's handler.
                activity.handler.sendEmptyMessage(1);
                return true;
            case 3:
                activity.showItemPopup(view);
                return true;
            default:
                // Unknown ids are left to other handlers.
                return false;
        }
    }
}
