package unnamed;

import android.os.Build;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Kind 0: once the activity is created, its back-press dispatcher takes the system's back
 * callbacks (API 33 and later) (DispatchRunnable kind 5 adds it).
 */
public final class SwitchingLifecycleObserver implements LifecycleEventObserver {
    public final OnBackPressedDispatcher dispatcher;
    public final ComposeBaseActivity activity;
    public final byte kind;

    public SwitchingLifecycleObserver(OnBackPressedDispatcher dispatcher, ComposeBaseActivity activity, byte kind) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_CREATE acts; kind is not checked. setOnBackInvokedDispatcher and
        // getOnBackInvokedDispatcher exist only from API 33.
        if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
            dispatcher.setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
        }
    }
}
