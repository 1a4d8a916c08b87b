package unnamed;

/** Fails on a state that should not be. */
public final class StateFailures {
    private StateFailures() {
    }

    /**
     * Never returns: it always throws IllegalStateException with the given message.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
