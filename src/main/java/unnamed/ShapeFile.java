package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The features read from one file. */
public final class ShapeFile {
    public final ArrayList<Feature> features = new ArrayList<>();
    /** The stored row this file was loaded from, if any. */
    public ShapeItem shapeItem;

    public void add(Feature feature) {
        features.add(feature);
        // Sets the back reference, so the feature knows its file. Adding straight to features
        // skips this.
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
                // putOpt skips null values. Title and description are written after the other
                // properties, so they win over keys of the same name.
                properties.putOpt("title", feature.title).putOpt("description", feature.description);
                all.put(new JSONObject().put("type", "Feature").put("id", feature.id)
                        .put("properties", properties).put("geometry", feature.toJson()));
            }
            return new JSONObject().put("type", "FeatureCollection").put("features", all);
        } catch (JSONException e) {
            // Rethrown unchecked, so callers need not catch JSONException.
            throw new IllegalStateException(e);
        }
    }

    /** The centre of the features' bounds. */
    public GeoPoint2 getCenter() {
        BoundingBox box = boundingBox();
        // A plain average of the edges: north 50 and south 40 give latitude 45.
        return new GeoPoint2((box.north + box.south) / 2.0d, (box.east + box.west) / 2.0d);
    }

    public boolean isEmpty() {
        return features.isEmpty();
    }

    public List<PointShape> getPoints() {
        return ofKind(PointShape.class);
    }

    /** The lines that are no polygons. */
    public List<LineShape> getLines() {
        List<LineShape> lines = ofKind(LineShape.class);
        // Drops every feature that also counts as a polygon, so it is not listed twice.
        lines.removeAll(getPolygons());
        return lines;
    }

    /** The reader keeps each line as a feature of its own, so no feature holds several lines. */
    public List<LineShape> getMultiLines() {
        return new ArrayList<>();
    }

    public List<PolygonShape> getPolygons() {
        return ofKind(PolygonShape.class);
    }

    public List<MultiShape> getMultiPolygons() {
        return ofKind(MultiShape.class);
    }

    private <T extends Feature> List<T> ofKind(Class<T> kind) {
        // Always a new list, so callers such as getLines may change it without touching features.
        List<T> found = new ArrayList<>();
        for (Feature feature : features) {
            if (kind.isInstance(feature)) {
                // isInstance also matches subclasses, so one feature can appear in the lists of
                // several kinds.
                found.add(kind.cast(feature));
            }
        }
        return found;
    }
}
