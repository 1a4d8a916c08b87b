package unnamed;

/** Told when a consent form failed to load. */
public interface FormLoadFailureListener {
    /**
     * Receives the error that tells why the consent form did not load.
     */
    void onFormLoadFailure(ConsentFormError error);
}
