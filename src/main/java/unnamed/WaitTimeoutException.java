package unnamed;

import java.util.concurrent.CancellationException;

public final class WaitTimeoutException extends CancellationException {
    public WaitTimeoutException(long timeoutMillis) {
        // Message reads "Timed out waiting for" the timeout, then " ms".
        super(StringHelpers.surround("Timed out waiting for ", " ms", timeoutMillis));
    }

    // Skips capturing a stack trace and sets an empty one instead
    @Override
    public final Throwable fillInStackTrace() {
        this.setStackTrace(EmptyArrays.EMPTY_STACK);
        return this;
    }
}
