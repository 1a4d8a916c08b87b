package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;

/**
 * Taps and flings on the map: a double tap zooms in at the tap, a confirmed single tap goes to
 * the callback, a fling moves the map on. Down, scroll and up are left to the map's own gesture
 * handling.
 */
public final class MapTapListener extends GestureDetector.SimpleOnGestureListener {
    /** How far a fling carries the map: its speed (px/s) over this time (s). */
    private static final float FLING_TIME = 0.25F;
    public final ScreenTileMapView2 view;

    public MapTapListener(ScreenTileMapView2 view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (!view.getTapZoomEnabled()) {
            // false lets the double tap pass on when tap zoom is off.
            return false;
        }
        FloatPoint point = new FloatPoint();
        point.x = event.getX();
        point.y = event.getY();
        return view.zoomIn(point);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        TileMapViewCallback callback = view.callback;
        return callback != null && callback.onSingleTapConfirmed(event);
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // Only a one-finger fling moves the map; end can be null.
        if (end != null && end.getPointerCount() == 1) {
            // Negated velocity times FLING_TIME: a fling at 2000 px/s pans by -500 px.
            float dx = -velocityX * FLING_TIME;
            float dy = -velocityY * FLING_TIME;
            // after the touch-up has folded the pan into the centre
            view.post(() -> view.panBy(dx, dy, true));
        }
        // false, so the fling is not reported as consumed.
        return false;
    }
}
