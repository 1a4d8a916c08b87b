// Stand-in for the UMP SDK's listener of a retried consent update that succeeded (the SDK is not
// in this build): the retry is over.
package unnamed;

public final class RetrySuccessListener implements Runnable {
    private final ConsentInfoStore store;

    public RetrySuccessListener(ConsentInfoStore store, byte kind) {
        this.store = store;
    }

    @Override
    public void run() {
        synchronized (store.retryLock) {
            store.retryRequestIsInProgress = false;
        }
    }
}
