package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.miberen.mapapp.TripMasterActivity;

/**
 * A handler of a screen's messages, merged; kind 3 the on-map data fields' (1 refreshes them); kind 6
 * the trip master's: 1 refreshes the fields from the tracking service, 5 (the service was bound)
 * shows the service's state and refreshes.
 */
public final class RouteCache extends Handler {
    public final Object owner;
    public final byte kind;

    /**
     * kind decides which owner type is expected; the owner is cast to match it.
     */
    public RouteCache(Object owner, Looper looper, byte kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (kind == 3) {
            // the on-map data fields' handler: 1 refreshes their values from the tracking service,
            // again each second until hiding or pausing drops the pending message
            TrackInfoPanel fields = ((com.miberen.mapapp.OnMapDatafieldContainer) owner).datafieldController;
            // With no fields, nothing is sent again, and the refresh loop ends.
            if (msg.what == 1 && fields != null) {
                fields.updateFromTracking();
                sendEmptyMessageDelayed(1, 1000L);
            }
            return;
        }
        // Kinds other than 3 and 6, including 4, ignore every message.
        if (kind != 6) {
            return;
        }
        TripMasterActivity tripMaster = (TripMasterActivity) owner;
        TrackInfoPanel controller = tripMaster.tripMasterController;
        // Without a controller, every message is dropped.
        if (controller == null) {
            return;
        }
        switch (msg.what) {
            case 5: {
                TripServiceBinder binder = tripMaster.trackingService;
                if (binder != null) {
                    try {
                        // If the remote call fails, the status stays as it was and the fields
                        // still refresh.
                        tripMaster.updateStatusFlipper(binder.getState());
                    } catch (RemoteException ignored) {
                    }
                }
                controller.updateFromTracking();
                return;
            }
            case 1:
                controller.updateFromTracking();
                return;
            // Other codes are ignored.
            default:
        }
    }

    /** A cache made from the source (DispatchTask kind 4), answering on the main looper. */
    public RouteCache(CacheSource source) {
        // Built on the main looper, so messages run on the UI thread.
        this(source, Looper.getMainLooper(), (byte) 4);
    }
}
