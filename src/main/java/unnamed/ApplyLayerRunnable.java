package unnamed;

import com.miberen.mapapp.TileMapPreviewFragment;

/** Run after a preview's layer switch (kind 16): the zoom controls follow the new layer and the map redraws. */
public final class ApplyLayerRunnable implements Runnable {
    public final TileMapPreviewFragment fragment;
    public final byte kind;

    public ApplyLayerRunnable(TileMapPreviewFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The view is gone once the fragment has been destroyed. Skipping the run then keeps it
        // from touching a map that is no longer there.
        if (fragment.getView() == null) {
            return;
        }
        // The zoom controls are set from the map's current zoom before the redraw.
        fragment.updateZoomControls(fragment.getMapView().getZoomLevel());
        fragment.refreshMap();
    }
}
