/*
 * Disposal callback that undoes an attach-state registration on a host view. It removes the attach
 * listener from the view and drops the listener's key from that view's registry holder.
 */
package unnamed;

import android.view.View;

public final class DetachCleanup extends LambdaBase implements NoArgFunction {
    public final ComposeHostView $this_dispose;
    public final AttachListener $listener;
    public final DetachListener $key;

    public DetachCleanup(ComposeHostView receiver, AttachListener listener, DetachListener key) {
        super(0);
        this.$this_dispose = receiver;
        this.$listener = listener;
        this.$key = key;
    }

    @Override
    public final Object invoke() {
        AttachListener listener = this.$listener;
        View view = this.$this_dispose;
        view.removeOnAttachStateChangeListener(listener);
        // The key is removed from the per-view registry as well, so the holder stops keeping the
        // entry after the Android listener is gone.
        ViewListenerRegistry.holderFor(view).listeners.remove(this.$key);
        return UnitValue.INSTANCE;
    }
}
