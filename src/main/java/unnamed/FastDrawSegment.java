package unnamed;

import java.util.ArrayList;

/** The simplified points (GeoPoint2) of one track segment, with their bounds, for fast drawing. */
public class FastDrawSegment {
    public final int index;
    public final BoundingBox bbox;
    public final ArrayList points;

    /**
     * The point list is kept as given, so the caller and the segment share it.
     */
    public FastDrawSegment(int index, BoundingBox bbox, ArrayList points) {
        this.index = index;
        this.bbox = bbox;
        this.points = points;
    }
}
