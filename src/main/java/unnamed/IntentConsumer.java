package unnamed;

import android.content.Intent;

/** Handles the intent of a broadcast. */
public interface IntentConsumer {
    /**
     * Called with each broadcast's intent; the implementer decides which actions matter.
     */
    void handleIntent(Intent intent);
}
