/*
 * Listener that ignores both outcomes. onSuccess only casts its argument, so a value that is not a
 * JSONObject throws ClassCastException.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonNoOpListener implements JsonListener {
    @Override
    public final void onError(Object obj) {
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
    }
}
