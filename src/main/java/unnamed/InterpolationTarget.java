package unnamed;

/** What a ValueInterpolator interpolates for. */
public interface InterpolationTarget {
}
