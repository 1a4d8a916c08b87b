/*
 * Links a TileMapPreviewFragment to its map view's callbacks. A confirmed tap goes to the
 * fragment's map listener, and zoom changes update its zoom controls. When the view initialises,
 * the fragment is marked ready and its queued MapViewBinder actions are bound to the fragment's
 * map view. The remaining callbacks do nothing or return false, which reports the event as not
 * handled.
 */
package unnamed;

import android.view.MotionEvent;

import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TileMapViewCallback;

import java.util.ArrayList;

/**
 * A map preview's own map-view callback: when the map view is set up the queued work runs, zoom
 * changes move the zoom controls, and a confirmed tap goes to the preview's listener.
 */
public final class DefaultTileMapCallback implements TileMapViewCallback {
    public final TileMapPreviewFragment fragment;

    public DefaultTileMapCallback(TileMapPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // With no listener set, the tap is reported as not handled.
        return fragment.mapListener != null && fragment.mapListener.onSingleTapConfirmed(event);
    }

    @Override
    public boolean preOnTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void postOnTouchEvent(MotionEvent event) {
    }

    @Override
    public void zoomLevelChanged(int zoomLevel) {
        // The zoom controls may be absent, and then zoom changes are ignored.
        if (fragment.zoomCtrls != null) {
            fragment.updateZoomControls(zoomLevel);
        }
    }

    @Override
    public void baseScaleChanged(float scale) {
    }

    @Override
    public void mapViewInited(MapOverlayHost mapViewHost) {
        fragment.mapReady = true;
        // The code iterates over a snapshot and empties the queue first, so a binder that adds to
        // pendingActions while it runs causes no concurrent modification, and its new entry stays
        // queued.
        ArrayList pending = new ArrayList(fragment.pendingActions);
        fragment.pendingActions.clear();
        for (Object binder : pending) {
            ((MapViewBinder) binder).bind(fragment.getMapView());
        }
    }

    @Override
    public void overZoomFactorChanged(float factor) {
    }

    @Override
    public void headingChanged(float factor) {
    }

    @Override
    public void mapProjectionChanged(MapProjectionInfo mapProjectionInfo) {
    }
}
