package unnamed;

/**
 * The cardinal points, clockwise from north.
 */
public final class CompassLabels {
    /**
     * Index i lies at i × 90 degrees; 270 gives index 3, "W".
     */
    public static final String[] CARDINAL_POINTS = {"N", "E", "S", "W"};

    private CompassLabels() {
    }
}
