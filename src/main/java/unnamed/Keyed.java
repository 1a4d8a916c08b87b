package unnamed;

/** An item with a comparable key. */
public class Keyed {
    /**
     * Not checked for null by the constructor.
     */
    public final Comparable key;

    public Keyed(Comparable key) {
        this.key = key;
    }
}
