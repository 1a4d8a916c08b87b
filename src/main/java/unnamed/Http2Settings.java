package unnamed;

/** HTTP/2 settings by id (0 to 9); setFlags has bit id set for each value given. */
public final class Http2Settings {
    public static final int INITIAL_WINDOW_SIZE = 7;
    public static final int DEFAULT_INITIAL_WINDOW_SIZE = 65535;
    public int setFlags;
    public final int[] values = new int[10];

    public Http2Settings set(int id, int value) {
        if (id >= 0 && id < values.length) {
            // Ids outside 0..9 are dropped. Example: set(7, 1000) sets bit 128, and
            // initialWindowSize() then returns 1000.
            setFlags |= 1 << id;
            values[id] = value;
        }
        return this;
    }

    public int initialWindowSize() {
        // Until id 7 is set, the default 65535 applies.
        return (setFlags & (1 << INITIAL_WINDOW_SIZE)) != 0 ? values[INITIAL_WINDOW_SIZE] : DEFAULT_INITIAL_WINDOW_SIZE;
    }
}
