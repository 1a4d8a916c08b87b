/*
 * Once the trip master's field popup closes, drops its view from the panel's extra views and
 * clears the activity's popup reference.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.miberen.mapapp.TripMasterActivity;

/**
 * The trip master's field popup closed: its view gets no more updates.
 */
public final class ItemPopupDismissListener implements PopupWindow.OnDismissListener {
    public final TripMasterActivity activity;
    public final View popupView;

    public ItemPopupDismissListener(TripMasterActivity activity, View popupView) {
        this.activity = activity;
        this.popupView = popupView;
    }

    @Override
    public final void onDismiss() {
        TrackInfoPanel controller = activity.tripMasterController;
        if (controller != null) {
            // Removes under the list's own lock, so it cannot interleave with any other block
            // synchronized on that list.
            synchronized (controller.extraViews) {
                controller.extraViews.remove(popupView);
            }
        }
        // Cleared even when there is no panel.
        activity.popupWindow = null;
    }
}
