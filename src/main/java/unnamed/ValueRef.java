package unnamed;

/** A mutable reference to one value. */
public final class ValueRef {
    /**
     * Starts null. Every holder of this object sees each write.
     */
    public Object value;
}
