package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/** The features read from one file. */
public final class ShapeFile {
    public final ArrayList<Feature> features = new ArrayList<>();
    /** The stored row this file was loaded from, if any. */
    public ShapeItem shapeItem;

    public void add(Feature feature) {
        features.add(feature);
        feature.shape = this;
    }

    /** The bounds of all features. */
    public BoundingBox boundingBox() {
        BoundingBox box = new BoundingBox();
        for (Feature feature : features) {
            box.extend(feature.bounds);
        }
        return box;
    }

    /** A FeatureCollection with id, geometry, and title, description and the other properties. */
    public JSONObject toGeoJson() {
        try {
            JSONArray all = new JSONArray();
            for (Feature feature : features) {
                JSONObject properties = new JSONObject();
                if (feature.properties != null) {
                    for (Map.Entry<String, String> e : feature.properties.entrySet()) {
                        properties.put(e.getKey(), e.getValue());
                    }
                }
                properties.putOpt("title", feature.title).putOpt("description", feature.description);
                all.put(new JSONObject().put("type", "Feature").put("id", feature.id)
                        .put("properties", properties).put("geometry", feature.toJson()));
            }
            return new JSONObject().put("type", "FeatureCollection").put("features", all);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The centre of the features' bounds. */
    public GeoPoint2 getCenter() {
        BoundingBox box = boundingBox();
        return new GeoPoint2((box.north + box.south) / 2.0d, (box.east + box.west) / 2.0d);
    }
}
