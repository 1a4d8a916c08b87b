package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a view once its exit animation has ended. Mode 1 is a fade-out, which also clears the
 * view's "inFadeOut" tag so that the next fade can start; modes 2 (group collapse) and 3 (slide
 * out) hide the view only.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    private final View view;
    private final byte mode;

    public AnimationEndListener(View view, byte mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * The view is hidden in every mode, and only mode 1 also clears the view's tag. With no tag
     * left, the next fade can start.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        // Modes 2 and 3 keep the tag.
        if (mode == 1) {
            view.setTag(null);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
