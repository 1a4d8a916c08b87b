package unnamed;

import org.json.JSONObject;

/**
 * Receives a parsed JSON reply.
 */
public interface JsonResultListener {

    /**
     * jsonRoot is the top-level object of the reply, already parsed.
     */
    void onJsonResult(JSONObject jsonRoot);
}
