/*
 * Receiver-based tracker that only sets a log tag with a shared prefix and hands construction to
 * its base tracker.
 */
package unnamed;

import android.content.Context;

public final class BatteryChargingTracker extends ReceiverTracker {
    public static final String TAG;

    static {
        String tag = WorkLogger.tagWithPrefix("BatteryChrgTracker");
        TAG = tag;
    }

    public BatteryChargingTracker(Context context, TrackerExecutor executor) {
        super(context, executor);
    }
}
