package unnamed;

/** Interpolates between two values at a fraction. */
public interface ValueInterpolator {
    /**
     * Takes both end values and the fraction, and returns a single double.
     */
    double interpolate(InterpolationTarget target, NumericValue start, NumericValue end, double fraction, double unused);
}
