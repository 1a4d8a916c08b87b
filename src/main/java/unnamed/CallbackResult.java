package unnamed;

/** One result a TaskExecutor hands its TaskCallback. */
public final class CallbackResult {
    public final Object value;

    public CallbackResult(Object value) {
        // The value may be null; it is stored exactly as given.
        this.value = value;
    }
}
