package unnamed;

import org.json.JSONObject;

/** Takes the JSON object a server request answered with (one without an error message). */
public interface JsonResultHandler {
    void onResult(JSONObject json);
}
