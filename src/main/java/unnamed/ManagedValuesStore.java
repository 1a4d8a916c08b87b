package unnamed;

/** A store of values kept for a composition; it may enter one composition once, until closed. */
public final class ManagedValuesStore {
    public boolean closed;
    /**
     * Set once the store has entered its composition; it enters at most once.
     */
    public boolean entered;

    /** Called as the store enters its composition. */
    public void enter() {
    }
}
