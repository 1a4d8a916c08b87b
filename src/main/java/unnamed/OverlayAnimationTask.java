/*
 * Runnable that animates the action bar of an ActionBarOverlayLayout according to mode. Mode 0
 * slides it to translation 0. Any other mode slides it up by its own height. Each run first halts
 * the layout's hide-offset animations and then stores the new animator in the layout's
 * current-animator field.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimationTask implements Runnable {
    public final byte mode;

    public OverlayAnimationTask(ActionBarOverlayLayout actionBarOverlayLayout, byte mode) {
        this.mode = mode;
        this.layout = actionBarOverlayLayout;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Halting first keeps an earlier animator from driving the same translation at the
                // same time.
                this.layout.haltActionBarHideOffsetAnimations();
                this.layout.mCurrentActionBarTopAnimator = this.layout.mActionBarTop.animate().translationY(0.0f).setListener(this.layout.mTopAnimatorListener);
                return;
            default:
                this.layout.haltActionBarHideOffsetAnimations();
                this.layout.mCurrentActionBarTopAnimator = this.layout.mActionBarTop.animate().translationY(-this.layout.mActionBarTop.getHeight()).setListener(this.layout.mTopAnimatorListener);
                return;
        }
    }

    public final ActionBarOverlayLayout layout;
}
