package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** What the user set for a new layer beside its source: its label and local cache name. */
public final class LayerExtras {
    public Object label;
    public Object localName;

    /** The extras as the layers table's "extra" JSON. */
    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null label or local name is left
        // out of the JSON.
        json.put("label", label);
        json.put("localName", localName);
        return json.toString();
    }
}
