package unnamed;

/**
 * A record's four settings (DispatchTask kind 20 makes a Snapshot of them).
 */
public final class Config {
    /**
     * Fields stay null until they are set.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
}
