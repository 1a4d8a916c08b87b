package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A polygon: the first ring is the outer boundary, later rings are holes. Setting a new pathData
 * and path starts the next ring.
 */
public final class PolygonShape extends LineShape {
    public final ArrayList<PathData> rings = new ArrayList<>();

    public PolygonShape(long id, GeometryFactory factory) {
        // A null factory gives a null context too.
        super(factory == null ? null : factory.context, id, factory);
    }

    @Override
    public void addPoint(GeoPoint point) {
        // contains uses equals, so points added to the same pathData never open a second ring.
        // Rings are ordered by their first point.
        if (!rings.contains(pathData)) {
            rings.add(pathData);
        }
        super.addPoint(point);
    }

    public void close() {
        path.close();
    }

    /**
     * One array of points per ring, in ring order, outer boundary first.
     */
    JSONArray rings() {
        JSONArray all = new JSONArray();
        for (PathData ring : rings) {
            all.put(ring(ring));
        }
        return all;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("type", "Polygon").put("coordinates", rings());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
