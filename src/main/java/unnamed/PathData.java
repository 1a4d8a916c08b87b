package unnamed;

import java.util.ArrayList;

/** The points of one path (a line, or one ring of a polygon), in degrees. */
public final class PathData {
    public final ArrayList<GeoPoint2> points = new ArrayList<>();
}
