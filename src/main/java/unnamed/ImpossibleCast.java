package unnamed;

/** A value reached a cast that can't hold it. */
public final class ImpossibleCast {
    private ImpossibleCast() {
    }

    public static void fail(Object value) {
        // String.valueOf, so a null value gives the message "null" rather than failing.
        throw new ClassCastException(String.valueOf(value));
    }
}
