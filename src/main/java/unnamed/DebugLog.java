package unnamed;

/**
 * The app's debug log level (0: off).
 */
public final class DebugLog {
    public static int level;

    private DebugLog() {
    }
}
