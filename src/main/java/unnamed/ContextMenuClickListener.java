package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * A data field's context menu on the map: kind 0 picks another field for its place (the field
 * list, request 2310), kind 1 resets the field's value.
 */
public final class ContextMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final TrackInfoPanel panel;
    public final View view;
    public final byte kind;

    public ContextMenuClickListener(TrackInfoPanel panel, View view, byte kind) {
        this.panel = panel;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The field's index in the panel, used as the code for either action.
        int code = panel.indexOfView(view);
        if (kind == 0) {
            // Without a FragmentActivity context no chooser opens, but the click still counts as
            // handled.
            if (view.getContext() instanceof FragmentActivity) {
                panel.showFieldChooser((FragmentActivity) view.getContext(), code, 2310);
            }
            return true;
        }
        // Any other kind resets the field: the tracking mode is sent first, then the panel
        // refreshes from it.
        panel.sendTrackingMode(code);
        panel.updateFromTracking();
        return true;
    }
}
