package unnamed;

/** A slider's value: enabled or not, changed, and the end of a drag. */
public interface ValueSetter {
    boolean isEnabled();

    void onStop();

    /**
     * fromUser separates the user's changes from set ones.
     */
    void onValueChanged(Object value, boolean fromUser);
}
