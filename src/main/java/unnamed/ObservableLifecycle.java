package unnamed;

import androidx.lifecycle.LifecycleObserver;

/** A lifecycle that observers can be added to. */
public interface ObservableLifecycle {
    /**
     * Only adding is declared here; this interface offers no way to remove an observer.
     */
    void addObserver(LifecycleObserver observer);
}
