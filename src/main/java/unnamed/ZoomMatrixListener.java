/*
 * When the animator ends, hands the map view and new zoom level to MapZoomEnd.finish with a scale
 * of 1.0.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * The end of a zoom-in animation.
 */
public final class ZoomMatrixListener extends AnimatorListenerAdapter {
    public final ScreenTileMapView2 view;
    public final GeoPoint2 target;
    public final int newZoom;

    public ZoomMatrixListener(ScreenTileMapView2 view, GeoPoint2 target, int newZoom) {
        this.view = view;
        this.target = target;
        this.newZoom = newZoom;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs after a cancel too, since Android's animator calls onAnimationEnd then.
        MapZoomEnd.finish(view, newZoom, 1.0F);
    }
}
