package unnamed;

/** Tells whether the process still has few enough open file descriptors. */
public interface FdLimitCheck {
    /**
     * True while open descriptors stay under the implementation's limit.
     */
    boolean isFdCountBelowLimit();
}
