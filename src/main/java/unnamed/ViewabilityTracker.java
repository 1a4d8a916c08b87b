/*
 * Keeps one viewability monitor per view and forwards the monitors' events to its own listeners.
 * trackView creates and registers a monitor the first time it sees a view. It then sets that
 * monitor's timer interval: the configured custom value when viewability tracking and the custom
 * interval flag are both on, and the default interval otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Set;
import java.util.WeakHashMap;

public final class ViewabilityTracker extends AbstractDelegate implements ViewabilityListener {
    public final Context context;
    public final WeakHashMap trackers;
    public final AdSettings settings;

    public ViewabilityTracker(Context context, Set listeners, AdSettings settings) {
        super(listeners);
        this.context = context;
        // Weak keys let a view with no other references drop out of the map along with its
        // monitor.
        this.trackers = new WeakHashMap(1);
        this.settings = settings;
    }

    public final synchronized void trackView(View view) {
        ViewabilityMonitor tracker = (ViewabilityMonitor) this.trackers.get(view);
        if (tracker == null) {
            tracker = new ViewabilityMonitor(this.context, view);
            // The tracker registers itself with the new monitor, so the monitor's events come back
            // through onEvent.
            tracker.listeners.add(this);
            tracker.setMode(3);
            this.trackers.put(view, tracker);
        }

        if (this.settings.trackViewability) {
            ConfigFlag flag = ConfigFlags.CUSTOM_INTERVAL_ENABLED;
            ConfigRegistry registry = ConfigRegistry.instance;
            // The custom interval is read from the shared config store only when its enable flag
            // is true; a missing entry would fail on unboxing.
            if ((Boolean) registry.store.get(flag)) {
                flag = ConfigFlags.CUSTOM_INTERVAL;
                long interval = (Long) registry.store.get(flag);
                TimeTracker timer = tracker.timer;
                synchronized (timer.lock) {
                    timer.interval = interval;
                    // Returning inside the lock skips the default assignment below, and the lock
                    // is released on exit.
                    return;
                }
            }
        }

        TimeTracker timer = tracker.timer;
        long defaultInterval = ViewabilityMonitor.DEFAULT_INTERVAL;
        synchronized (timer.lock) {
            timer.interval = defaultInterval;
        }
    }

    @Override
    public final synchronized void onEvent(ViewabilityEvent visibilityEvent) {
        // Each event is wrapped in a dispatch tagged 12 and handed to notifyListeners; the method
        // is synchronized, like trackView.
        this.notifyListeners(new TaggedEventDispatch(visibilityEvent, (byte) 12));
    }
}
