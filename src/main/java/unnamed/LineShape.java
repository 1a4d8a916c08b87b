package unnamed;

import android.content.Context;
import android.graphics.Path;

import org.json.JSONException;
import org.json.JSONObject;

/** A line through points; each point handed in is copied. The path runs x = longitude, y = latitude. */
public class LineShape extends Feature {
    public final GeometryFactory factory;
    public PathData pathData = new PathData();
    public Path path = new Path();

    public LineShape(Context context, long id, GeometryFactory factory) {
        super(id);
        this.factory = factory;
    }

    public void addPoint(GeoPoint point) {
        // A copy is kept, so later changes to the caller's point don't move the line.
        GeoPoint2 copy = new GeoPoint2(point.getLatitude(), point.getLongitude());
        // The first point starts the path, and every later point extends it.
        if (pathData.points.isEmpty()) {
            // Float coordinates lose some precision for drawing; the stored points keep the full
            // value.
            path.moveTo((float) copy.getLongitude(), (float) copy.getLatitude());
        } else {
            path.lineTo((float) copy.getLongitude(), (float) copy.getLatitude());
        }
        pathData.points.add(copy);
        // Bounds grow with every point, including the first.
        bounds.include(copy);
    }

    /** The points as a GeoJSON LineString geometry, longitude first. */
    public JSONObject toJson() {
        try {
            return new JSONObject().put("type", "LineString").put("coordinates", ring(pathData));
        } catch (JSONException e) {
            // Putting fixed keys with non-null values doesn't fail, so a failure is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
