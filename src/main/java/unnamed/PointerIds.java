package unnamed;

/** Text of a pointer id. */
public final class PointerIds {
    private PointerIds() {
    }

    public static String format(long id) {
        // E.g. 7 gives "PointerId(value=7)".
        return "PointerId(value=" + id + ")";
    }
}
