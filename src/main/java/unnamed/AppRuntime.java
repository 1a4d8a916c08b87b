package unnamed;

/** State of the running app that outlives its screens. */
public final class AppRuntime {
    /** The map was opened in recovery mode. */
    public static boolean recoveryMode;

    private AppRuntime() {
    }
}
