package unnamed;

/** A key with the value a SessionKeyFilter reads from it. */
public final class SessionKey {
    /**
     * The value a SessionKeyFilter reads to take in or keep out this key.
     */
    public final Object value;

    public SessionKey(Object value) {
        this.value = value;
    }
}
