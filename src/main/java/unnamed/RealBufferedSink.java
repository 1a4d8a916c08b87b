/*
 * Puts an in-memory Buffer2 in front of a Sink. Each write method checks closed, appends to the
 * buffer and then calls emitCompleteSegments, which hands the sink only the bytes in complete
 * segments and keeps the rest buffered; flush and close hand over everything. Once closed, writes
 * go to IllegalStateLog.fail("closed") and return null or 0 if that call returns.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {
    /**
     * Set only at the end of close; the write methods, flush and emitCompleteSegments check it
     * before touching the buffer.
     */
    public boolean closed;
    public final Buffer2 buffer;
    public final Sink sink;

    public RealBufferedSink(Sink sink) {
        // getClass rejects a null sink with NullPointerException before any field is set; the same
        // idiom guards the reference parameters of the methods below.
        sink.getClass();
        this.sink = sink;
        this.buffer = new Buffer2();
    }

    @Override
    public final BufferedSink writeDecimalLong(long j) {
        if (!this.closed) {
            this.buffer.writeDecimalLong(j);
            return emitCompleteSegments();
        }
        IllegalStateLog.fail("closed");
        return null;
    }

    /**
     * Hands the sink only completeSegmentByteCount bytes, so a partial trailing segment stays
     * buffered for a later emit, flush or close. With 0 complete bytes the sink is not called at
     * all. Returns this so writes can be chained.
     */
    public final BufferedSink emitCompleteSegments() {
        if (!this.closed) {
            Buffer2 buffer = this.buffer;
            long completeSegmentByteCount = buffer.completeSegmentByteCount();
            if (completeSegmentByteCount > 0) {
                this.sink.write(buffer, completeSegmentByteCount);
            }
            return this;
        }
        IllegalStateLog.fail("closed");
        return null;
    }

    @Override
    public final long readAll(Source source) {
        source.getClass();
        long byteCount = 0L;
        // Asks the source for 8192 bytes at a time and emits after each read until read returns
        // -1; for example, reads of 8192, then 100, then -1 return 8292. Bytes left in a partial
        // segment stay buffered afterwards.
        while (true) {
            long read = source.read(this.buffer, 8192L);
            if (read == -1) {
                return byteCount;
            }
            byteCount += read;
            emitCompleteSegments();
        }
    }

    @Override
    public final void close() {
        // Drains the buffer and closes the sink even when the drain throws. The first throwable
        // wins, closed is set before rethrowing, and a second close does nothing.
        try {
            Sink sink = this.sink;
            if (!this.closed) {
                Throwable th2;
                try {
                    Buffer2 buffer = this.buffer;
                    long j = buffer.size;
                    if (j > 0) {
                        sink.write(buffer, j);
                    }
                    th2 = null;
                } catch (Throwable th3) {
                    th2 = th3;
                }
                try {
                    sink.close();
                } catch (Throwable th4) {
                    // A failure from sink.close is rethrown only when the drain succeeded.
                    if (th2 == null) {
                        th2 = th4;
                    }
                }
                this.closed = true;
                if (th2 != null) {
                    throw th2;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final BufferedSink writeInt(int i) {
        if (!this.closed) {
            this.buffer.writeInt(i);
            return emitCompleteSegments();
        }
        IllegalStateLog.fail("closed");
        return null;
    }

    @Override
    public final Timeout timeout() {
        // Timeouts come from the wrapped sink; this class keeps none of its own.
        return this.sink.timeout();
    }

    @Override
    public final void flush() {
        // Unlike emitCompleteSegments, this writes every buffered byte, partial segments included,
        // then flushes the sink, which happens even when the buffer was empty.
        if (!this.closed) {
            Buffer2 buffer = this.buffer;
            long j = buffer.size;
            Sink sink = this.sink;
            if (j > 0) {
                sink.write(buffer, j);
            }
            sink.flush();
            return;
        }
        IllegalStateLog.fail("closed");
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override
    public final BufferedSink writeRange(int i, byte[] bArr) {
        if (!this.closed) {
            this.buffer.writeRange(i, bArr);
            return emitCompleteSegments();
        }
        IllegalStateLog.fail("closed");
        return null;
    }

    @Override
    public final BufferedSink writeUtf8(String str) {
        str.getClass();
        if (!this.closed) {
            this.buffer.writeUtf8(str);
            return emitCompleteSegments();
        }
        IllegalStateLog.fail("closed");
        return null;
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ')';
    }

    @Override
    public final int write(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (!this.closed) {
            int write = this.buffer.write(byteBuffer);
            emitCompleteSegments();
            return write;
        }
        IllegalStateLog.fail("closed");
        return 0;
    }

    @Override
    public final BufferedSink writeByte(int i) {
        if (!this.closed) {
            this.buffer.writeByte(i);
            return emitCompleteSegments();
        }
        IllegalStateLog.fail("closed");
        return null;
    }

    @Override
    public final BufferedSink write(byte[] bArr) {
        bArr.getClass();
        if (!this.closed) {
            this.buffer.writeRange(bArr.length, bArr);
            return emitCompleteSegments();
        }
        IllegalStateLog.fail("closed");
        return null;
    }

    @Override
    public final BufferedSink write(ByteString byteString) {
        byteString.getClass();
        if (!this.closed) {
            this.buffer.write(byteString);
            return emitCompleteSegments();
        }
        IllegalStateLog.fail("closed");
        return null;
    }

    @Override
    public final void write(Buffer2 buffer, long j) {
        buffer.getClass();
        if (!this.closed) {
            this.buffer.write(buffer, j);
            emitCompleteSegments();
            return;
        }
        IllegalStateLog.fail("closed");
    }

    // rethrows any throwable from close() without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
