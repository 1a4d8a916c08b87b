package unnamed;

/** An altitude (m) that replaces the fix's own altitude when a track point is stored. */
public class AltitudeHolder {
    public double altitude;
}
