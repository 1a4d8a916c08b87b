package unnamed;

/** The flags of a service call. */
public final class Codes {
    /**
     * Holds constants only; the class has no instances.
     */
    public static final int FLAG = 0;

    private Codes() {
    }
}
