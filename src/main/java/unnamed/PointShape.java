/*
 * Holds one geographic point as a map feature, widening the feature's bounds to it on
 * construction, and writes it out as a GeoJSON Point.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A single point; the point handed in is copied. */
public final class PointShape extends Feature {
    public final GeoPoint2 point;

    public PointShape(Context context, long id, GeoPoint point) {
        super(id);
        this.point = new GeoPoint2(point.getLatitude(), point.getLongitude());
        bounds.include(this.point);
    }

    @Override
    public JSONObject toJson() {
        try {
            // GeoJSON order puts longitude before latitude.
            return new JSONObject().put("type", "Point")
                    .put("coordinates", new JSONArray().put(point.getLongitude()).put(point.getLatitude()));
        } catch (JSONException e) {
            // JSONArray.put rejects NaN or infinite numbers, so such a coordinate ends up as an
            // unchecked exception here.
            throw new IllegalStateException(e);
        }
    }
}
