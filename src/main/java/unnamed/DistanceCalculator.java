package unnamed;

/** Measures the distance (m) between two track points. */
public interface DistanceCalculator {
    /**
     * Returns the distance in metres.
     */
    double distanceBetween(TrackPoint a, TrackPoint b);
}
