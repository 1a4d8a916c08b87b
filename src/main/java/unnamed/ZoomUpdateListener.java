/*
 * Each frame turns the animated fraction into a total scale from 1 toward scaleFactor, then posts
 * only the step since the last frame onto the view's tile matrix around the centre plus the fixed
 * offset, storing the total in ScaleState.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * A frame of a continuous zoom-out: the map scales by a growing part of the scale factor around
 * the focus point.
 */
public final class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final float scaleFactor;
    public final ScaleState applied;
    public final ScreenTileMapView2 view;
    public final GeoPoint2 target;
    public final FloatPoint point;
    public final float translateX;
    public final float translateY;

    public ZoomUpdateListener(float scaleFactor, ScaleState applied, ScreenTileMapView2 view, GeoPoint2 target, FloatPoint point,
            float translateX, float translateY) {
        this.scaleFactor = scaleFactor;
        this.applied = applied;
        this.view = view;
        this.target = target;
        this.point = point;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        float scale = 1.0F + (scaleFactor - 1.0F) * fraction;
        // Example: scaleFactor 0.5 and fraction 0.5 give scale 0.75; if applied.value was 0.9,
        // step is 0.75 / 0.9 ≈ 0.833, so the matrix ends at 0.75 overall.
        float step = scale / applied.value;
        point.x = view.centerX + translateX;
        point.y = view.centerY + translateY;
        synchronized (view.tileMatrix) {
            view.tileMatrix.postScale(step, step, point.x, point.y);
        }
        applied.value = scale;
        view.invalidate();
    }
}
