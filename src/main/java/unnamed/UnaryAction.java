package unnamed;

/** An action on one value. */
public interface UnaryAction {
    /**
     * The value is typed Object, so any value or null can be passed.
     */
    void invoke(Object value);
}
