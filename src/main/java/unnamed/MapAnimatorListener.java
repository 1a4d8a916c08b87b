package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * The end of the animation that snaps a pinch to a whole zoom level, by kind: 1 pinch snap.
 */
public final class MapAnimatorListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final ScreenTileMapView2 view;
    public final MapGestureListener gestures;

    public MapAnimatorListener(byte kind, ScreenTileMapView2 view, MapGestureListener gestures) {
        this.kind = kind;
        this.view = view;
        this.gestures = gestures;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Set for as long as the snap runs, so gesture handling can see that an animation is on.
        gestures.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        gestures.animating = false;
        // Ends at the gesture's target zoom with scale 1.0.
        MapZoomEnd.finish(view, gestures.targetZoom, 1.0F);
    }
}
