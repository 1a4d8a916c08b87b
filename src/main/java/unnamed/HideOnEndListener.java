package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides a view when its hiding animation ends (kind 1: the view keeps its place in the layout). */
public final class HideOnEndListener extends AnimatorListenerAdapter {
    private final View view;
    private final byte kind;

    public HideOnEndListener(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Any kind other than 1 gives GONE, so the layout closes the space the view held.
        view.setVisibility(kind == 1 ? View.INVISIBLE : View.GONE);
    }
}
