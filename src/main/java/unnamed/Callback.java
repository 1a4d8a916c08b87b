package unnamed;

/** Hears values handed on by a listener proxy. */
public interface Callback {
    /**
     * Does nothing by default, so implementers override it only when they want values.
     */
    default void onValue(Object value) {
    }
}
