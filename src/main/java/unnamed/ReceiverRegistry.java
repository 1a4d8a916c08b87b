package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.WeakHashMap;

/**
 * Receivers with their filters, held weakly; a broadcast is handed to each receiver whose filter
 * has its action.
 */
public class ReceiverRegistry {
    /**
     * Weak keys let a receiver that is no longer referenced elsewhere drop out with its filter,
     * without being unregistered.
     */
    public final WeakHashMap<BroadcastReceiver, IntentFilter> receivers = new WeakHashMap<>();
}
