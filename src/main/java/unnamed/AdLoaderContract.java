package unnamed;

/** Takes an ended session and lets its handlers go. */
public interface AdLoaderContract {
    /**
     * The session is untyped, so implementations cast it themselves.
     */
    void accept(Object session);
}
