package unnamed;

/**
 * Supplies a float (DispatchTask kind 11 maps a full value to 1 and less to 0.3).
 */
public interface FloatSupplier {
    /**
     * Called whenever a value is needed; nothing here caches the result.
     */
    float invoke();
}
