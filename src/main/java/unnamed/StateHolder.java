package unnamed;

/** A holder of one observable value. */
public interface StateHolder {
    Object getValue();

    /**
     * Takes and returns Object, so callers cast the value themselves.
     */
    void setValue(Object value);
}
