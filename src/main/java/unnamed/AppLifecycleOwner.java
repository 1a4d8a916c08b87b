/*
 * Keeps one shared lifecycle owner whose registry follows how many activities are resumed. When
 * the resumed count goes from zero to one, it dispatches ON_RESUME the first time and afterwards
 * only cancels the queued pauseRunnable.
 */
package unnamed;

import android.os.Handler;

public final class AppLifecycleOwner implements LifecycleOwner {
    public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();
    public int startedCount;
    public int resumedCount;
    public Handler handler;
    public boolean needsResume = true;
    public boolean needsStart = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this, true);
    public final OwnerRunnable pauseRunnable = new OwnerRunnable(this, (byte) 8);
    public final OwnerCallback initRunnable = new OwnerCallback(this, (byte) 18);

    // first resumed activity: dispatch ON_RESUME, or cancel the pending delayed pause
    public final void onActivityResumed() {
        // Only the step from zero to one resumed activity does anything; later resumes just raise
        // the counter.
        if (++this.resumedCount == 1) {
            if (needsResume) {
                registry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
                needsResume = false;
                return;
            }
            Handler handler = this.handler;
            // ON_RESUME was already dispatched once, so a new first resume only removes the
            // pending pauseRunnable before it can run; handler must be set by this point.
            handler.removeCallbacks(pauseRunnable);
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        return registry;
    }
}
