package unnamed;

/**
 * This holds constants only. TIMEOUT is 10 seconds.
 */
public final class Timing {
    /** Timeout in ms. */
    public static final long TIMEOUT = 10000L;
}
