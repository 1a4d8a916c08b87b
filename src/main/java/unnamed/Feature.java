package unnamed;

import org.json.JSONObject;

import java.util.HashMap;

/** One shape of a shape file, with its id, title, description and other properties. */
public abstract class Feature {
    public final long id;
    public String title;
    public String description;
    public HashMap<String, String> properties;
    public ShapeFile shape;
    public final BoundingBox bounds = new BoundingBox();

    protected Feature(long id) {
        this.id = id;
    }

    /** The GeoJSON geometry object, longitude first. */
    public abstract JSONObject toJson();

    static org.json.JSONArray ring(PathData data) {
        org.json.JSONArray coordinates = new org.json.JSONArray();
        for (GeoPoint2 p : data.points) {
            try {
                // GeoJSON puts longitude first, e.g. [37.6, 55.7].
                coordinates.put(new org.json.JSONArray().put(p.getLongitude()).put(p.getLatitude()));
            } catch (org.json.JSONException e) {
                // JSONArray.put(double) throws only for NaN or infinite values.
                throw new IllegalStateException(e);
            }
        }
        return coordinates;
    }
}
