/*
 * Animator callback for a caption swap on CaptionController. At the start it makes the incoming
 * view visible but fully transparent. At the end it hides the outgoing view, restores the incoming
 * view's alpha and translation, and records the final caption state in the controller.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class FadeListener extends AnimatorListenerAdapter {
    public final byte endVisibility;
    public final TextView hideView;
    public final byte clearMode;
    public final TextView showView;
    public final CaptionController owner;

    public FadeListener(CaptionController owner, int endVisibility1, TextView hideView1, int clearHidden1, TextView showView1) {
        super();
        this.owner = owner;
        endVisibility = (byte)endVisibility1;
        hideView = hideView1;
        clearMode = (byte)clearHidden1;
        showView = showView1;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Writes the target state back and clears captionAnimator, so once this animation finishes
        // the controller holds no running animator.
        byte visibility = endVisibility;
        owner.captionDisplayed = visibility;
        owner.captionAnimator = null;
        TextView hideView1 = hideView;
        if (hideView1 != null) {
            hideView1.setVisibility(View.INVISIBLE);
            // A clearMode of 1 also empties the controller's errorView text, after the outgoing
            // view has been made invisible.
            if (clearMode == 1) {
                TextView hiddenView = owner.errorView;
                if (hiddenView != null) {
                    hiddenView.setText((CharSequence)null);
                }
            }
        }

        TextView showView1 = showView;
        if (showView1 != null) {
            showView1.setTranslationY(0.0f);
            showView1.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        TextView showView1 = showView;
        if (showView1 != null) {
            showView1.setVisibility(View.VISIBLE);
            showView1.setAlpha(0.0f);
        }
    }
}
