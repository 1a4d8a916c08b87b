package unnamed;

import android.content.ServiceConnection;

/** A service connection that wraps another; bound without tracking. */
public interface WrappedConnection extends ServiceConnection {
}
