package unnamed;

/** Reads the value a key carries. */
public final class Elements {
    public static Object from(SessionKey key) {
        // A null key throws NullPointerException.
        return key.value;
    }
}
