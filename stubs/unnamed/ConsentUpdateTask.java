// Stand-in for the UMP SDK's consent information update (the SDK is not in this build). There is
// no consent server to ask for a form, so where nothing is stored yet consent and the privacy
// options are stored as not required; the update then succeeds.
package unnamed;

import android.app.Activity;

import java.util.function.Consumer;

public final class ConsentUpdateTask implements Runnable {
    private final UmpComponents components;
    private final Runnable success;

    /**
     * The activity, parameters, failure consumer, kind and retry flag are never used.
     */
    public ConsentUpdateTask(UmpComponents components, Activity activity, RequestSettings parameters, Runnable success,
            Consumer<String> failure, byte kind, boolean retry) {
        this.components = components;
        this.success = success;
    }

    @Override
    public void run() {
        ConsentInfoStore store = (ConsentInfoStore) components.consentInfoProvider.get();
        if (!store.storage.preferences.contains(ConsentInfoStore.KEY_STATUS)) {
            store.storage.preferences.edit().putInt(ConsentInfoStore.KEY_STATUS, 1)
                    .putString(ConsentInfoStore.KEY_PRIVACY_OPTIONS, "NOT_REQUIRED").apply();
        }
        success.run();
    }
}
