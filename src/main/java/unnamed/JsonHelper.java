package unnamed;

import org.json.JSONObject;

/** Picks values out of JSON objects. */
public final class JsonHelper {
    private JsonHelper() {
    }

    /** The first of the keys that holds a non-empty string, or null. */
    public static String firstString(JSONObject obj, String... keys) {
        for (String key : keys) {
            // optString gives "" for a missing key, so missing and empty keys are both skipped.
            String value = obj.optString(key, "");
            if (!value.isEmpty()) {
                return value;
            }
        }
        return null;
    }
}
