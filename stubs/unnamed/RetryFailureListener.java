// Stand-in for the UMP SDK's listener of a retried consent update that failed (the SDK is not in
// this build): the retry is over.
package unnamed;

import java.util.function.Consumer;

public final class RetryFailureListener implements Consumer<String> {
    private final ConsentInfoStore store;

    public RetryFailureListener(ConsentInfoStore store, byte kind) {
        this.store = store;
    }

    @Override
    public void accept(String error) {
        synchronized (store.retryLock) {
            store.retryRequestIsInProgress = false;
        }
    }
}
