package unnamed;

/** Runs once some work is done. */
public interface Completion {
    /**
     * Called once the work is done; it takes and returns nothing.
     */
    void invoke();
}
