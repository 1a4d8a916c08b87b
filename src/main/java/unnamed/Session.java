package unnamed;

import java.io.Closeable;

/**
 * An open session DispatchTask kind 28 ends: its pending work dropped, its resources closed.
 */
public final class Session {
    /**
     * Dropped when the session ends; resources are closed at the same time.
     */
    public Object pending;
    public Closeable resources;
}
