package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * The end of a rotation animation: the heading is set and told.
 */
public final class RotateListener extends AnimatorListenerAdapter {
    public final ScreenTileMapView2 view;
    public final float heading;

    public RotateListener(ScreenTileMapView2 view, float heading) {
        this.view = view;
        this.heading = heading;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The target heading is set outright, so the map ends exactly on it.
        view.rotateTo(heading, false, true);
        // Redraws with the final heading.
        view.invalidate();
    }
}
