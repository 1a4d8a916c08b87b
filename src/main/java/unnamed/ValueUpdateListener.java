/*
 * Forwards each animator frame to a map view or a photo viewer, chosen by kind; the constructor
 * used decides which of the two targets is set and which stays null.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.ViewPhotoActivity;

/**
 * An animation frame, by kind: 0 the map's rotation, 1 the map's matrix, 4 the photo viewer's
 * photo fading in.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScreenTileMapView2 view;
    public final byte kind;

    public ValueUpdateListener(ScreenTileMapView2 view, byte kind) {
        this.view = view;
        this.kind = kind;
        this.photoActivity = null;
    }

    public final ViewPhotoActivity photoActivity;

    public ValueUpdateListener(ViewPhotoActivity photoActivity, byte kind) {
        this.view = null;
        this.kind = kind;
        this.photoActivity = photoActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Kind 4 needs the photo-viewer constructor and Float animated values, or the cast fails.
        if (kind == 4) {
            photoActivity.photoView.setAlpha((Float) animation.getAnimatedValue());
        } else if (kind == 0) {
            ScreenTileMapView2.updateRotationAnimation(view, animation);
        } else {
            ScreenTileMapView2.updateMatrixAnimation(view, animation);
        }
    }
}
