package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** A waypoint as the JSON a share link carries, and that link's Base64 alphabet. */
public final class JsonConverter {
    /** Base64 for URLs: '-' and '_' in place of '+' and '/'. */
    public static final byte[] URL_SAFE_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes(StandardCharsets.US_ASCII);

    private JsonConverter() {
    }

    public static JSONObject waypointToJson(Waypoint waypoint) throws JSONException {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so a nameless waypoint has no name
        // field.
        json.put("name", waypoint.name);
        // desc is left out rather than written empty when there is no description.
        if (waypoint.description != null) {
            json.put("desc", waypoint.description);
        }
        json.put("lat", waypoint.location.getLatitude());
        json.put("lon", waypoint.location.getLongitude());
        // alt appears only when the location has an altitude, so readers must treat it as
        // optional.
        if (waypoint.location.hasAltitude()) {
            json.put("alt", waypoint.location.getAltitude());
        }
        // The location's time, in milliseconds since the epoch.
        json.put("time", waypoint.location.getTime());
        return json;
    }
}
