package unnamed;

import org.json.JSONObject;

/** Turns JSON into a stream to send. */
public interface JsonStreamConverter {
    /**
     * What comes back is sent as is; its type is up to the implementation.
     */
    Object fromJson(JSONObject json);
}
