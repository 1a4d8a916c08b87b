package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Several polygons under one id; bounds holds them all. */
public final class MultiShape extends Feature {
    public final ArrayList<PolygonShape> polygons = new ArrayList<>();
    /** Extra bounds the shape must also cover; empty unless set. */
    public final BoundingBox origin = new BoundingBox();

    public MultiShape(long id) {
        super(id);
    }

    @Override
    public JSONObject toJson() {
        // Each polygon adds one rings entry, in list order. An empty list gives an empty
        // coordinates array.
        try {
            JSONArray all = new JSONArray();
            for (PolygonShape polygon : polygons) {
                all.put(polygon.rings());
            }
            return new JSONObject().put("type", "MultiPolygon").put("coordinates", all);
        } catch (JSONException e) {
            // org.json's JSONException is checked, so it is rethrown unchecked to keep toJson's
            // signature.
            throw new IllegalStateException(e);
        }
    }
}
