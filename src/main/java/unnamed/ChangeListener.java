package unnamed;

public interface ChangeListener {

    /**
     * Returns whether the record was applied at the given version; may fail with any of the listed
     * errors.
     */
    boolean apply(ChangeRecord key, long version) throws NetworkException, StateConflictException, MalformedDataException, CodedException, WriteFailedException;

    void onRemoved(long version);

    void onChanged(int written, long version);

    /** An event for one registered listener's value (DispatchRunnable3 kind 5). */
    void onChanged(Object value);
}
