package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/**
 * Tells a 4G network (5) from a 5G non-standalone one (10) by the display info's override type.
 */
public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkTypeTracker tracker;

    public DisplayInfoCallback(NetworkTypeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        // Only overrides 3, 4 and 5 report 10. Every other value, including no override at all,
        // reports 5.
        int override = displayInfo.getOverrideNetworkType();
        boolean nsa = override == 3 || override == 4 || override == 5;
        NetworkTypeTracker.updateNetworkType(this.tracker, nsa ? 10 : 5);
    }
}
