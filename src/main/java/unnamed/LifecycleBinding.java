package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

/** Follows one lifecycle until released (DispatchRunnable kind 28 attaches it). */
public class LifecycleBinding implements DefaultLifecycleObserver {
    public ObservableLifecycle lifecycle;
    /**
     * released starts false, and lifecycle stays null until assigned.
     */
    public boolean released;
}
