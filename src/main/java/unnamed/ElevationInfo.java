package unnamed;

/**
 * A position along a track or route (the walk's current point): where it is, when it was passed
 * and the values there.
 */
public final class ElevationInfo {
    public GeoPoint2 point = new GeoPoint2();
    public long time;
    public double distance;
    public double altitude;
    /**
     * altitude counts only when hasAltitude is true; otherwise it keeps its default of 0.
     */
    public boolean hasAltitude;
    public float speed;
    public float acceleration;
}
