package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * Kind 0: once the owner is created, stops observing and hands the event to the saved state
 * library's Recreator, which restores from the owner's registry (DispatchTask kind 18 adds it)
 * the classes that were asked to run on its next recreation.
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
        if (event == Lifecycle.Event.ON_CREATE) {
            source.getLifecycle().removeObserver(this);
            if (owner instanceof SavedStateRegistryOwner) {
                new Recreator((SavedStateRegistryOwner) owner).onStateChanged(source, event);
            }
        }
    }
}
