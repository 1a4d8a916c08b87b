package unnamed;

/** Listener executors by name. */
public final class ListenerExecutors {
    /** Runs the listener on the thread that completes the future. */
    public static final ListenerExecutor DIRECT = Runnable::run;

    /**
     * Private: the class only holds executors by name.
     */
    private ListenerExecutors() {
    }
}
