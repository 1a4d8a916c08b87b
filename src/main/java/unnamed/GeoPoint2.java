package unnamed;

/**
 * A mutable geographic position in degrees.
 */
public class GeoPoint2 implements GeoPoint {
    public double latitude;
    public double longitude;

    public GeoPoint2() {
    }

    public GeoPoint2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
