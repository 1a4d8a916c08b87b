package unnamed;

import android.view.MotionEvent;

import com.miberen.mapapp.TileMapPreviewFragment;

import de.miberen.tilemapview.TileMapViewCallback;

import java.util.ArrayList;

/**
 * A map preview's own map-view callback: when the map is ready the queued work runs, zoom changes
 * move the zoom controls, and a tap the map leaves unhandled goes to the preview's listener.
 */
public final class DefaultTileMapCallback implements TileMapViewCallback {
    public final TileMapPreviewFragment fragment;

    public DefaultTileMapCallback(TileMapPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onScroll(float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent event) {
        return false;
    }

    @Override
    public void onZoomLevelChanged(int zoomLevel) {
        fragment.updateZoomControls(zoomLevel);
    }

    @Override
    public boolean onTouchIntercept(MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchUnhandled(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && fragment.mapListener != null) {
            fragment.mapListener.onSingleTapConfirmed(event);
        }
    }

    @Override
    public void onMapReady() {
        fragment.mapReady = true;
        ArrayList pending = new ArrayList(fragment.pendingActions);
        fragment.pendingActions.clear();
        for (Object binder : pending) {
            ((MapViewBinder) binder).bind(fragment.getMapView());
        }
    }
}
