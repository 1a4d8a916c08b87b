package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads optional JSON values. */
public final class JsonReaders {
    private JsonReaders() {
    }

    /** The int under key, or 0 when the key is absent. */
    public static int readOptionalInt(String key, JSONObject obj) throws JSONException {
        // A key that is present but can't be read as an int throws JSONException.
        return obj.has(key) ? obj.getInt(key) : 0;
    }
}
