package unnamed;

/** Hears a value control's value change (finished once the user lets go). */
public interface ZoomControlListener {
    /**
     * finished false marks an intermediate value; true marks the final one.
     */
    void onValueChange(Object value, boolean finished);
}
