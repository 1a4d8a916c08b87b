/*
 * Hands the map view, new zoom level and startScale to MapZoomEnd.finish when the animator ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * The end of a continuous zoom-out animation; the scale between levels is kept.
 */
public final class ZoomAnimListener extends AnimatorListenerAdapter {
    public final ScreenTileMapView2 view;
    public final GeoPoint2 target;
    public final int newZoom;
    public final float startScale;

    public ZoomAnimListener(ScreenTileMapView2 view, GeoPoint2 target, int newZoom, float startScale) {
        this.view = view;
        this.target = target;
        this.newZoom = newZoom;
        this.startScale = startScale;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Unlike ZoomMatrixListener, which passes 1.0, this forwards startScale unchanged. Android
        // calls onAnimationEnd after a cancel too, so finishing runs either way.
        MapZoomEnd.finish(view, newZoom, startScale);
    }
}
