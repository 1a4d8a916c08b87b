package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The navigation controller's handler: message 1 rebuilds the instructions for the state; the last
 * position is reset to 0/0 so the next update counts as new.
 */
public class NavigationHandler extends Handler {
    public NavigationState state;
    public final GeoPoint lastPosition = new GeoPoint2();

    /**
     * Messages run on the looper given, which need not be the main thread's.
     */
    public NavigationHandler(Looper looper) {
        super(looper);
    }
}
