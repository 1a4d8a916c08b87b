package unnamed;

import android.os.Handler;

/**
 * Hands airplane-mode (message 10) and connectivity (message 9) changes to its handler.
 */
public class ConnectivityDispatcher {
    /**
     * Receives messages 9 and 10; its looper decides which thread handles them.
     */
    public final Handler handler;

    public ConnectivityDispatcher(Handler handler) {
        this.handler = handler;
    }
}
