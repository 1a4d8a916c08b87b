/*
 * Forwards each Drawable.Callback call to another callback, always replacing the drawable argument
 * with the WrapperDrawable. The receiver therefore sees invalidation and scheduling requests as
 * coming from the wrapper, not the inner drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DelegatingDrawableCallback implements Drawable.Callback {
    public final WrapperDrawable drawable;
    public final Drawable.Callback callback;

    public DelegatingDrawableCallback(WrapperDrawable drawable, Drawable.Callback callback) {
        this.drawable = drawable;
        this.callback = callback;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        // The incoming drawable is ignored; this.drawable is passed on instead.
        this.callback.invalidateDrawable(this.drawable);
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        this.callback.scheduleDrawable(this.drawable, runnable, j);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        this.callback.unscheduleDrawable(this.drawable, runnable);
    }
}
