package unnamed;

/** The key of a request in flight. */
public final class RequestKey {
    /**
     * equals is not overridden, so two keys match only when they are the same object.
     */
    public final Object value;

    public RequestKey(Object value) {
        this.value = value;
    }
}
