package unnamed;

import android.animation.ValueAnimator;

import com.miberen.mapapp.ui.AProgressbar;

/**
 * Moves an animated pattern on each frame; kind 0 scrolls the stripes of an indeterminate
 * AProgressbar.
 */
public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final byte kind;

    public PulseUpdateListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Other kinds do nothing.
        if (kind == 0) {
            AProgressbar bar = (AProgressbar) target;
            // The animator must produce Floats, as ofFloat does; the cast fails otherwise.
            bar.scrollOffset = (Float) animation.getAnimatedValue();
            // Redraw so the stripes move by the new offset.
            bar.invalidate();
        }
    }
}
