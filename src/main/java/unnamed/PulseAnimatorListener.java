package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miberen.mapapp.views.OnScreenCursorsView;

/** Kind 0: the end of an on-screen cursor's pulse, which then stops being drawn. */
public final class PulseAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final byte kind;

    public PulseAnimatorListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // target must be an OnScreenCursorsView, or the cast throws.
        OnScreenCursorsView view = (OnScreenCursorsView) target;
        view.pulsing = false;
        // Redraw so the next frame leaves the pulse out.
        view.invalidate();
    }
}
