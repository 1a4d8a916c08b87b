package unnamed;

/**
 * The bearings of a great-circle path in degrees: at its start and at its end.
 */
public final class BearingResult {
    public final double initialBearing;
    public final double finalBearing;

    /**
     * Values are stored as given; no range is enforced here.
     */
    public BearingResult(double initialBearing, double finalBearing) {
        this.initialBearing = initialBearing;
        this.finalBearing = finalBearing;
    }
}
