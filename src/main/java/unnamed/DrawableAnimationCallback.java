package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;

/** Runs one action as an animated drawable starts and another as it ends. */
public final class DrawableAnimationCallback extends Animatable2.AnimationCallback {
    /**
     * The Kotlin functions' return values are ignored.
     */
    private final Function0 onStart;
    private final Function0 onEnd;

    /**
     * Either action may be null, and that event then runs nothing.
     */
    public DrawableAnimationCallback(Function0 onStart, Function0 onEnd) {
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        if (onStart != null) {
            onStart.invoke();
        }
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        if (onEnd != null) {
            onEnd.invoke();
        }
    }
}
