/*
 * Bridges a ValueAnimator to a ViewCrossfader. On each animation frame it reads the animated
 * fraction, which runs from 0 to 1 over the animation, and passes it with the fixed from and to
 * views to the crossfader's update method.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class CrossfadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewCrossfader crossfader;

    public final View fromView;

    public final View toView;

    public CrossfadeUpdateListener(ViewCrossfader crossfader, View fromView, View toView) {
        this.crossfader = crossfader;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.toView;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        ViewCrossfader crossfader = this.crossfader;
        View from = this.fromView;
        crossfader.update(from, view, animatedFraction);
    }
}
