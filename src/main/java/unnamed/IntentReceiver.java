package unnamed;

import android.content.Intent;

/** Takes a result code with its intent (DispatchRunnable3 kind 3). */
public interface IntentReceiver {
    /**
     * data may be null when the result carries no intent.
     */
    void onResult(int resultCode, Intent data);
}
