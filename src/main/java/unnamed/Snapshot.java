package unnamed;

/**
 * A copy of a Config's four settings at one moment.
 */
public final class Snapshot {
    /**
     * Holds the references it was given, so a mutable setting can still change later.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public Snapshot(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
