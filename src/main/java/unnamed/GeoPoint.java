package unnamed;

/**
 * A geographic position in degrees.
 */
public interface GeoPoint {
    double getLatitude();

    double getLongitude();
}
