package unnamed;

import java.util.List;

/**
 * A companion object: bounds of point lists and their stored text form ("north,east,south,west").
 */
public class UnusedMarker {

    public static BoundingBox boundsOf(List points) {
        return BoundingBox.fromPoints(points);
    }

    public static BoundingBox parseBounds(String text) {
        String[] parts = text.split(",");
        return new BoundingBox(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
    }
}
