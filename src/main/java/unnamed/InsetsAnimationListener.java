/*
 * Emulates window insets animations for a view by watching how its insets change. The listener
 * keeps the last insets it saw. On each dispatch to a laid-out view it compares the new insets
 * with the old ones type by type. When some types only grew or only shrank, it builds an animation
 * with an interpolator and duration chosen from those types, dispatches prepare, wires a 0-to-1
 * ValueAnimator with update and end listeners, and queues the start behind a pre-draw hook. Each
 * path returns the insets untouched when the view carries the listener tag, and otherwise returns
 * the view's own onApplyWindowInsets result.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import com.miberen.sovietmaps.free.R;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {
    public final InsetsAnimationCallback insetsHolder;

    public InsetsCompat lastInsets;

    public InsetsAnimationListener(View view, InsetsAnimationCallback callback) {
        this.insetsHolder = callback;
        WeakHashMap viewMap = ViewCompatRegistry.viewMap;
        // Seeds lastInsets with a copy of the view's current root insets, or null when none are
        // available; onApplyWindowInsets retries the lookup later.
        InsetsCompat rootInsets = ViewInsetsApi.getRootWindowInsets(view);
        InsetsCompat copy = null;
        if (rootInsets != null) {
            // Copy the root insets with the builder that fits the platform level
            int i = Build.VERSION.SDK_INT;
            copy = (i >= 36 ? new InsetsBuilderApi36(rootInsets) : i >= 35 ? new InsetsBuilderApi35(rootInsets) : i >= 34 ? new InsetsBuilderApi34(rootInsets) : i >= 31 ? new InsetsBuilderApi31(rootInsets) : i >= 30 ? new InsetsBuilderApi30(rootInsets) : i >= 29 ? new InsetsBuilderApi29(rootInsets) : new InsetsBuilderBase(rootInsets)).build();
        }
        this.lastInsets = copy;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before the first layout there is nothing to animate, so the insets are only recorded as
        // the new baseline.
        if (!view.isLaidOut()) {
            this.lastInsets = InsetsCompat.toCompat(windowInsets, view);
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
        }
        InsetsCompat current = InsetsCompat.toCompat(windowInsets, view);
        InsetsImpl currentImpl = current.impl;
        InsetsCompat previous = this.lastInsets;
        // A missing baseline is looked up again from the root insets. If it is still absent, the
        // current insets become the baseline and no animation runs.
        if (previous == null) {
            WeakHashMap viewMap = ViewCompatRegistry.viewMap;
            previous = ViewInsetsApi.getRootWindowInsets(view);
            this.lastInsets = previous;
        }
        if (previous == null) {
            this.lastInsets = current;
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
        }
        InsetsAnimationCallback callback = InsetsAnimationImpl.getCallback(view);
        // If the callback has already been given exactly these insets, nothing is animated, and
        // lastInsets keeps its old value.
        if (callback != null && Objects.equals((InsetsCompat) callback.dispatchedInsets, current)) {
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
        }
        // One-element arrays serve as mutable accumulators for the loop below.
        int[] showTypes = new int[1];
        int[] hideTypes = new int[1];
        InsetsCompat before = this.lastInsets;
        // Sort every inset type whose size changed into a growing or a shrinking set
        for (int type = 1; type <= 512; type <<= 1) {
            // The loop visits the ten single-bit types 1, 2, 4 and so on up to 512, comparing the
            // new and old insets of each one.
            InsetValues now = currentImpl.getInsets(type);
            InsetValues old = before.impl.getInsets(type);
            int left = now.left;
            int bottom = now.bottom;
            int right = now.right;
            int top = now.top;
            int oldLeft = old.left;
            int oldBottom = old.bottom;
            int oldRight = old.right;
            int oldTop = old.top;
            int grown;
            // grown is 1 when any edge got larger, and the test below computes whether any edge
            // got smaller. A type is sorted only when exactly one of these holds: a grown type
            // goes to showTypes and a shrunk type to hideTypes. Types with no change, or with
            // edges moving both ways, are left out. For example, bottom going from 0 to 48 with
            // the other edges equal gives grown 1 and shrunk 0, so the type is added to the show
            // set.
            if (left <= oldLeft && top <= oldTop && right <= oldRight && bottom <= oldBottom) {
                grown = 0;
            } else {
                grown = 1;
            }
            if (grown != (left >= oldLeft && top >= oldTop && right >= oldRight && bottom >= oldBottom ? 0 : 1)) {
                if (grown != 0) {
                    showTypes[0] |= type;
                } else {
                    hideTypes[0] |= type;
                }
            }
        }
        int show = showTypes[0];
        int hide = hideTypes[0];
        int changed = show | hide;
        // No type moved in one direction only, so the new insets are recorded and passed on
        // without an animation.
        if (changed == 0) {
            this.lastInsets = current;
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
        }
        InsetsCompat from = this.lastInsets;
        // Bit 8 selects the ime show interpolator, then the ime hide interpolator. Failing that,
        // any of the bits in 0x207 selects the system interpolators, again checking show before
        // hide; otherwise the interpolator is null. The duration is 160 ms when bit 8 changed and
        // 250 ms otherwise.
        Interpolator interpolator = (show & 8) != 0 ? InsetsAnimationImpl.imeShowInterpolator : (hide & 8) != 0 ? InsetsAnimationImpl.imeHideInterpolator : (show & 0x207) != 0 ? InsetsAnimationImpl.systemShowInterpolator : (hide & 0x207) != 0 ? InsetsAnimationImpl.systemHideInterpolator : null;
        InsetsAnimation animation = new InsetsAnimation(changed, interpolator, (changed & 8) != 0 ? 160L : 250L);
        animation.impl.setFraction(0.0f);
        ValueAnimator duration = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(animation.impl.getDurationMillis());
        InsetValues target = currentImpl.getInsets(changed);
        InsetValues start = from.impl.getInsets(changed);
        // lower and upper take the per-edge minimum and maximum of the start and target insets for
        // the changed types, bounding the range the animation moves through. For example, bottom 0
        // before and 48 after gives a lower bottom of 0 and an upper bottom of 48.
        InsetValues lower = InsetValues.of(Math.min(target.left, start.left), Math.min(target.top, start.top), Math.min(target.right, start.right), Math.min(target.bottom, start.bottom));
        InsetValues upper = InsetValues.of(Math.max(target.left, start.left), Math.max(target.top, start.top), Math.max(target.right, start.right), Math.max(target.bottom, start.bottom));
        TaggedPair bounds = new TaggedPair(lower, upper, (byte) 19);
        // Prepare is dispatched with the new insets before the animator gets its listeners and
        // before the pre-draw hook is queued.
        InsetsAnimationImpl.dispatchOnPrepare(view, animation, current, false);
        duration.addUpdateListener(new InsetsAnimationUpdateListener(animation, current, from, changed, view));
        duration.addListener(new TaggedAnimatorListener((byte) 4, view, animation));
        // The animator is not started here. It is handed, together with the animation and bounds,
        // to a runnable queued on the view's pre-draw hook.
        PreDrawHook.add(view, new TaggedRunnable((byte) 1, view, animation, bounds, duration, false));
        // Recording the target now makes the next dispatch compare against it rather than against
        // any mid-animation state.
        this.lastInsets = current;
        return view.getTag(R.id.tag_on_apply_window_listener) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
    }
}
