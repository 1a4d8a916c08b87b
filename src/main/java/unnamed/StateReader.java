package unnamed;

/** A value, or the fallback when there is none. */
public final class StateReader {
    public static Object read(Object value, boolean fallback) {
        return value != null ? value : fallback;
    }
}
