package unnamed;

import java.util.List;

/**
 * A companion object (and, built with kind 3, the CRS84 projection): bounds of point lists and their stored text form ("north,east,south,west").
 */
public class UnusedMarker implements Projector {
    public byte kind;

    public UnusedMarker() {
    }

    /** Kind 3: the CRS84 projection, x longitude and y latitude in degrees. */
    public UnusedMarker(byte kind) {
        this.kind = kind;
    }

    @Override
    public void project(double x, double y, GeoPoint out) {
        ((GeoPoint2) out).setLatitude(y);
        ((GeoPoint2) out).setLongitude(x);
    }

    public static BoundingBox boundsOf(List points) {
        return BoundingBox.fromPoints(points);
    }

    public static BoundingBox parseBounds(String text) {
        String[] parts = text.split(",");
        return new BoundingBox(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
    }
}
