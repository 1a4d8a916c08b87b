package unnamed;

/** Measures a value for a key. */
public interface ValueMeasurer {
    /**
     * Returns a float for the key. Its unit is up to the implementation.
     */
    float measure(MeasureKey key);
}
