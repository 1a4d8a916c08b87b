package unnamed;

import android.graphics.RectF;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.miberen.sovietmaps.free.R;

/**
 * The area mode before a map download: the frame of the bbox overlay (type 15) marks the area to
 * download, and the download item opens the download dialog for it.
 */
public final class TrimBBoxActionModeCallback implements ActionMode.Callback {
    public final AbstractMapActivity activity;
    /** The frame of a mode restored after a restart, or null. */
    public final RectF trimBBox;

    public TrimBBoxActionModeCallback(AbstractMapActivity activity, RectF trimBBox) {
        this.activity = activity;
        this.trimBBox = trimBBox;
    }

    /**
     * The download item always shows in the bar. The map is redrawn so the frame appears.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        OverlayManager overlays = activity.getOverlayManager();
        if (overlays != null) {
            overlays.getOverlay(15);
        }
        menu.add(0, 1, 0, R.string.download).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        activity.getMapView().postInvalidate();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false, because the menu built in onCreateActionMode never changes.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // 1 is the id given to the download item in onCreateActionMode.
        if (item.getItemId() != 1) {
            return false;
        }
        activity.showDownloadDialog();
        // Finishing runs onDestroyActionMode, which removes the frame and clears the controller's
        // reference.
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends. It removes overlay 15 and clears trimBBoxMode so the
        // controller keeps no finished mode.
        OverlayManager overlays = activity.getOverlayManager();
        if (overlays != null) {
            overlays.removeOverlay(15);
        }
        TapHandler controller = activity.actionModeController;
        if (controller != null) {
            controller.trimBBoxMode = null;
        }
        activity.getMapView().postInvalidate();
    }
}
