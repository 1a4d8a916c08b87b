/*
 * Extends Observer with a single refresh callback for implementers to provide.
 */
package unnamed;

public interface Refreshable extends Observer {
    public abstract void refresh();
}
