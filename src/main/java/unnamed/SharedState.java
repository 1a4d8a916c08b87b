package unnamed;

/** Process-wide flags: featureChecked is set once the full-version check has passed. */
public final class SharedState {
    /**
     * Static and unsynchronized; it lives only as long as the process.
     */
    public static boolean featureChecked;

    private SharedState() {
    }
}
