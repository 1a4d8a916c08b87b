package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * Kind 0: once the owner is created, restores its saved state registry (DispatchTask kind 18
 * adds it), then stops observing.
 */
public final class LifecycleObserverImpl implements LifecycleEventObserver {
    private final LifecycleOwner owner;
    public final byte kind;

    public LifecycleObserverImpl(LifecycleOwner owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Acts on the first ON_CREATE only. It then removes itself, and an owner without a saved
        // state registry gets nothing more.
        if (event == Lifecycle.Event.ON_CREATE) {
            source.getLifecycle().removeObserver(this);
            if (owner instanceof SavedStateRegistryOwner) {
                ((SavedStateRegistryOwner) owner).getSavedStateRegistry().isRestored();
            }
        }
    }
}
