package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

/** The shared watcher of the network state: the context its connectivity receiver is registered with. */
public final class NetworkStateMonitor {
    public static final Holder instanceHolder = new Holder();
    public Context context;
    public BroadcastReceiver receiver;

    /** Holds the one monitor, once made. */
    public static final class Holder {
        /**
         * volatile, so a monitor set on one thread is seen fully made on others.
         */
        public volatile NetworkStateMonitor instance;
    }
}
