package unnamed;

import android.animation.ValueAnimator;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * A map animation frame, by kind: 0 rotation, 1 matrix.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScreenTileMapView2 view;
    public final byte kind;

    public ValueUpdateListener(ScreenTileMapView2 view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 0) {
            ScreenTileMapView2.updateRotationAnimation(view, animation);
        } else {
            ScreenTileMapView2.updateMatrixAnimation(view, animation);
        }
    }
}
