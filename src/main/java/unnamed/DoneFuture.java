package unnamed;

/** A future that is done with its value from the start. */
public final class DoneFuture extends ListenableTask {
    /**
     * One shared done future with a null value, for callers that have no result.
     */
    public static final DoneFuture NULL_RESULT = new DoneFuture(null);

    public DoneFuture(Object value) {
        set(value);
    }
}
