/*
 * A Plan that stands for a connection attempt that failed before it began. Both connect steps hand
 * back the same stored result, which carries the throwable. Every other step throws
 * IllegalStateException, so callers must stop once they see this failure.
 */
package unnamed;

/** A plan that could not be made; result carries the failure. */
public final class FailedPlan implements Plan {
    public final ConnectResult result;

    public FailedPlan(Throwable throwable) {
        this.result = new ConnectResult(this, null, throwable);
    }

    @Override
    public boolean isReady() {
        // Never ready, so a caller checking readiness goes on to connectTcp and gets the failure.
        return false;
    }

    @Override
    public ConnectResult connectTcp() {
        return result;
    }

    @Override
    public ConnectResult finishConnect() {
        return result;
    }

    @Override
    public okhttp3.Connection handleSuccess() {
        throw new IllegalStateException("unexpected call");
    }

    @Override
    public void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public Plan retry() {
        throw new IllegalStateException("unexpected retry");
    }
}
