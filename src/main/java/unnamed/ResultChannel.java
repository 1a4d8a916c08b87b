package unnamed;

import android.os.ResultReceiver;

/** Sends results back to the receiver that asked for them (DispatchRunnable3 kind 2). */
public final class ResultChannel {
    /**
     * Final: a channel answers one receiver for its whole life.
     */
    public final ResultReceiver receiver;

    public ResultChannel(ResultReceiver receiver) {
        this.receiver = receiver;
    }
}
