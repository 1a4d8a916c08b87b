package unnamed;

/**
 * A source of a current state entry (DispatchTask kind 2 reads its value).
 */
public final class StateSource {
    public final Entry entry = new Entry();

    /**
     * Always returns the same Entry object, whose value may differ between reads.
     */
    public Entry current() {
        return entry;
    }

    /** The current entry's value. */
    public static final class Entry {
        public Object value;
    }
}
