package unnamed;

/**
 * A latitude/longitude box in degrees.
 */
public class BoundingBox {
    public double north;
    public double east;
    public double south;
    public double west;

    public void setBounds(double north, double east, double south, double west) {
        this.north = north;
        this.east = east;
        this.south = south;
        this.west = west;
    }

    public void setFrom(BoundingBox other) {
        setBounds(other.north, other.east, other.south, other.west);
    }

    public GeoPoint2 getNorthWest(GeoPoint2 out) {
        out.latitude = north;
        out.longitude = west;
        return out;
    }

    public GeoPoint2 getNorthEast(GeoPoint2 out) {
        out.latitude = north;
        out.longitude = east;
        return out;
    }

    public GeoPoint2 getSouthWest(GeoPoint2 out) {
        out.latitude = south;
        out.longitude = west;
        return out;
    }

    public GeoPoint2 getSouthEast(GeoPoint2 out) {
        out.latitude = south;
        out.longitude = east;
        return out;
    }

    @Override
    public String toString() {
        return north + "," + east + "," + south + "," + west;
    }
}
