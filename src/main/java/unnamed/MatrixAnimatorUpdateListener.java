/*
 * Applies one frame of a matrix animation to the map view. Each frame blends the interpolator's
 * stored start and end matrices by the animated fraction into the view's shared matrixValues
 * array, copies that array into tileMatrix, and asks for a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * A frame of the map matrix animation between the interpolator's matrices.
 */
public final class MatrixAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MatrixInterpolator interpolator;
    public final ScreenTileMapView2 view;
    public final byte kind;

    public MatrixAnimatorUpdateListener(MatrixInterpolator interpolator, ScreenTileMapView2 view, byte kind) {
        this.interpolator = interpolator;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast to Float throws ClassCastException unless the animator produces float values.
        interpolator.interpolate(view.matrixValues, (Float) animation.getAnimatedValue());
        // Setting the values while holding tileMatrix's monitor keeps this write from interleaving
        // with other code that locks the same matrix.
        synchronized (view.tileMatrix) {
            view.tileMatrix.setValues(view.matrixValues);
        }
        view.invalidate();
    }
}
