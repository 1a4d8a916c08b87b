package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.IntRef;

/**
 * Upload progress in percent (kind 14): tells the listener each time the whole percent changes;
 * the last one told is kept in the ref.
 */
public final class ProgressCallback implements Function1<Long, Unit> {
    private final IntRef last;
    private final UploadProgressListener listener;
    private final byte kind;

    public ProgressCallback(IntRef last, UploadProgressListener listener, byte kind) {
        this.last = last;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Long percent) {
        // Narrowed to int; a value repeated across many writes reaches the listener once.
        int value = percent.intValue();
        // The ref starts at whatever the caller set, and a first value equal to it is not
        // reported.
        if (value != last.element) {
            last.element = value;
            // The last value is recorded even without a listener.
            if (listener != null) {
                listener.onProgress(value);
            }
        }
        return Unit.INSTANCE;
    }
}
