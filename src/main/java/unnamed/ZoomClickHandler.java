package unnamed;

import android.view.View;

import com.miberen.ui.IdRes;

/**
 * The map's zoom buttons (kind 23): the zoom-in button zooms the map in by one level, the other
 * one out.
 */
public final class ZoomClickHandler implements View.OnClickListener {
    private final AbstractMapActivity activity;
    private final byte kind;

    public ZoomClickHandler(AbstractMapActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.zoomIn) {
            activity.getMapView().zoomIn(null);
        } else {
            activity.getMapView().zoomOut();
        }
        activity.updateZoomControls(activity.getMapView().getZoomLevel());
    }
}
