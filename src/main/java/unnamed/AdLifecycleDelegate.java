/*
 * Forwards context lifecycle events (destroy, pause, resume) to one wrapped object, chosen by a
 * kind byte. Kind 0 treats the object as an AdapterHolder and calls its delegate bridge. Any
 * Throwable from that bridge is wrapped in MediationException and logged as a warning, so the
 * mediation path never throws out of a lifecycle callback. Any other kind treats the object as an
 * AdPresenter and forwards the event only when it is non-null.
 */
package unnamed;

import android.content.Context;

public final class AdLifecycleDelegate implements ContextLifecycleListener {
    /**
     * Picks the branch in every callback: 0 for an adapter holder, any other value for a
     * presenter; it must match the runtime type of adapter, or the cast throws ClassCastException.
     */
    public final byte kind;
    public final Object adapter;

    public AdLifecycleDelegate(Object adapter, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onDestroy(Context context) {
        switch (this.kind) {
            case (byte) 0:
                try {
                    // The cast sits outside the inner try, so a ClassCastException is not wrapped
                    // or logged here; only Throwables from destroy itself become a
                    // MediationException for the outer catch.
                    AdapterHolder holder = (AdapterHolder) this.adapter;
                    try {
                        holder.delegate.destroy();
                    } catch (Throwable th) {
                        throw new MediationException(th);
                    }
                } catch (MediationException e) {
                    KeyCodeUtils.warn("Cannot invoke onDestroy for the mediation adapter.", e);
                }
                return;
            default:
                AdPresenter presenter = (AdPresenter) this.adapter;
                // A null presenter makes destroy a silent no-op, as in onPause and onResume.
                if (presenter != null) {
                    presenter.destroy();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPause(Context context) {
        switch (this.kind) {
            case (byte) 0:
                try {
                    AdapterHolder holder = (AdapterHolder) this.adapter;
                    try {
                        holder.delegate.pause();
                    } catch (Throwable th) {
                        throw new MediationException(th);
                    }
                } catch (MediationException e) {
                    KeyCodeUtils.warn("Cannot invoke onPause for the mediation adapter.", e);
                }
                return;
            default:
                AdPresenter presenter = (AdPresenter) this.adapter;
                if (presenter != null) {
                    presenter.onPause();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onResume(Context context) {
        switch (this.kind) {
            case (byte) 0:
                // Resume takes two steps: resume first, then attach a Contexts wrapper around the
                // context; if resume fails, the early return skips the attach.
                AdapterBridge bridge = ((AdapterHolder) this.adapter).delegate;
                MediationException error;
                try {
                    bridge.resume();
                } catch (Throwable th) {
                    error = new MediationException(th);
                    KeyCodeUtils.warn("Cannot invoke onResume for the mediation adapter.", error);
                    return;
                }
                // With a null context, resume has still run; only the attach step is skipped.
                if (context == null) {
                    return;
                }
                try {
                    bridge.attachContext(new Contexts(context));
                    return;
                } catch (Throwable th) {
                    error = new MediationException(th);
                }
                KeyCodeUtils.warn("Cannot invoke onResume for the mediation adapter.", error);
                return;
            default:
                AdPresenter presenter = (AdPresenter) this.adapter;
                if (presenter != null) {
                    presenter.onResume();
                    return;
                }
                return;
        }
    }
}
