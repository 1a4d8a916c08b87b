package unnamed;

import androidx.lifecycle.LifecycleOwner;

/**
 * The lifecycle owner a binding was resolved to.
 */
public final class ResolvedOwner {
    /**
     * Kept as given; this object does not observe the lifecycle.
     */
    public final LifecycleOwner lifecycleOwner;

    public ResolvedOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
