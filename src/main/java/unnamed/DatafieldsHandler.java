package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.miberen.mapapp.OnMapDatafieldContainer;

/**
 * The on-map data fields' handler; kind 3: message 1 hides the container (dropped when it is
 * hidden anyway).
 */
public final class DatafieldsHandler extends Handler {
    private final Object owner;
    public final byte kind;

    public DatafieldsHandler(Object owner, Looper looper, byte kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ((OnMapDatafieldContainer) owner).hide();
        }
    }
}
