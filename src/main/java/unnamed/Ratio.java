package unnamed;

/**
 * A fraction numerator/denominator (DispatchTask kind 0 gives it as a float).
 */
public final class Ratio {
    public int numerator;
    /**
     * Starts at 1, so a fresh Ratio is 0/1 and never a division by zero.
     */
    public int denominator = 1;
}
