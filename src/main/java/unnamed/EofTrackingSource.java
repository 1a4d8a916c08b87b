/*
 * Wraps a source so the end of the stream is reported once. The first -1 from the superclass sets
 * eofReached and calls finish with END, and later reads return -1 directly. Closing before the end
 * calls finish with CLOSED.
 */
package unnamed;

public final class EofTrackingSource extends ExchangeSource {
    public boolean eofReached;

    @Override
    public final long read(Buffer2 buffer2, long j) {
        buffer2.getClass();
        // Negative byte counts fail with a "byteCount < 0: " message, and a closed source fails
        // before any read.
        if (0 <= j) {
            if (this.closed) {
                StateErrors.fail("closed");
                return 0L;
            }
            if (this.eofReached) {
                return -1L;
            }
            long bytesRead = super.read(buffer2, j);
            if (bytesRead != -1) {
                return bytesRead;
            }
            this.eofReached = true;
            finish(StreamEvents.END);
            return -1L;
        }
        ArgumentErrors.fail(StringFormatter.withPrefix(j, "byteCount < 0: "));
        return 0L;
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        if (!this.eofReached) {
            finish(StreamCodec.CLOSED);
        }
        this.closed = true;
    }

    public EofTrackingSource(StreamCodec codec, UpstreamSource source) {
        super(codec, source);
    }
}
