package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/**
 * Showing and hiding views with a fade, and window insets listeners.
 */
public final class ViewUtils {
    private static final String FADE_OUT_TAG = "inFadeOut";

    private ViewUtils() {
    }

    /** Makes the view visible with a fade-in; a view already visible stays as it is. */
    public static void show(Context context, View view) {
        // A view that is visible but mid fade-out is faded in again; only a settled visible view
        // is left alone.
        if (view.getVisibility() == View.VISIBLE && !FADE_OUT_TAG.equals(view.getTag())) {
            return;
        }
        view.clearAnimation();
        // Clearing the fade-out tag lets a later hide start a new fade-out instead of returning
        // early.
        view.setTag(null);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    }

    public static void show(View view) {
        show(view.getContext(), view);
    }

    public static void reveal(View view) {
        show(view.getContext(), view);
    }

    public static void fadeIn(Context context, View view) {
        show(context, view);
    }

    /**
     * Fades the view out and then removes it (GONE); a view that is not on screen goes at once,
     * and a running fade-out is not started again.
     */
    public static void hide(Context context, View view) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        // isShown is false when an ancestor is hidden or the view is detached, so a fade would not
        // be seen and the view is removed at once.
        if (!view.isShown()) {
            view.setVisibility(View.GONE);
            return;
        }
        if (FADE_OUT_TAG.equals(view.getTag())) {
            return;
        }
        // The tag marks the running fade-out, so repeated hides return early and show knows to
        // fade the view back in.
        view.setTag(FADE_OUT_TAG);
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        animation.setAnimationListener(new AnimationEndListener(view, (byte) 1));
        view.startAnimation(animation);
    }

    public static void hideView(Context context, View view) {
        hide(context, view);
    }

    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
