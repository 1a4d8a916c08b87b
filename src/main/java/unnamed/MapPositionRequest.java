package unnamed;

/** Passed on to an import; the tracks importers read every point and leave it unused. */
public class MapPositionRequest {

    /** The velocity trackers of the x and y axes (AxisVelocityTracker), when this tracks a fling. */
    public Object xTracker;
    /**
     * Same kind as xTracker, for the y axis.
     */
    public Object yTracker;
}
