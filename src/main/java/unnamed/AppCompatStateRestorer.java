package unnamed;

import android.content.Context;

public final class AppCompatStateRestorer implements SavedStateRegistryListener {
    public final BaseActivity2 activity;

    /**
     * Holds the activity whose delegate is prepared when the saved-state registry attaches.
     */
    public AppCompatStateRestorer(BaseActivity2 activity) {
        this.activity = activity;
    }

    @Override // unnamed.SavedStateRegistryListener
    public final void onAttach(Context context) {
        BaseActivity2 activity = this.activity;
        androidx.appcompat.app.AppCompatDelegate delegate = activity.getDelegate();
        // The view factory is installed before the restored state is consumed, so inflation during
        // restore goes through the delegate.
        delegate.installViewFactory();
        // Consuming the key removes the saved bundle from the registry; the value is passed to the
        // delegate's create step.
        delegate.onCreate(activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
    }
}
