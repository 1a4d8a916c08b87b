/*
 * Adapts a byte source to java.io.InputStream in one of two modes chosen by kind. Kind 0 reads
 * straight from an in-memory Buffer2 and never refills it. Every other kind treats the source as a
 * BufferedByteSource: when its buffer is empty it refills from upstream in chunks of up to 8192
 * bytes, and it rejects calls after close. Only kind 1 overrides transferTo, which drains buffer
 * segments directly into the output stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SourceInputStream extends InputStream {
    public final byte kind;
    public final ByteSource source;

    public SourceInputStream(ByteSource source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    private final void noOp() {
    }

    @Override
    public final int available() {
        switch (this.kind) {
            default: {
                BufferedByteSource bufferedSource = (BufferedByteSource)this.source;
                if (bufferedSource.closed) {
                    Errors.illegalState("closed");
                    return 0;
                }
                // Reports only bytes already buffered, capped at Integer.MAX_VALUE because the
                // size is a long. It never reads upstream.
                return (int)Math.min(bufferedSource.buffer.size, 2147483647L);
            }
            case 0:
        }
        // Kind 0 reports its whole Buffer2 size, capped the same way.
        return (int)Math.min(((Buffer2)this.source).size, 2147483647L);
    }

    @Override
    public final void close() {
        // Only the buffered kind closes its source. For kind 0 the case is empty, so close does
        // nothing to the Buffer2.
        switch (this.kind) {
            default: {
                ((BufferedByteSource)this.source).close();
            }
            case 0:
        }
    }

    @Override
    public final int read() {
        switch (this.kind) {
            default: {
                BufferedByteSource bufferedSource = (BufferedByteSource)this.source;
                Buffer2 buffer2 = bufferedSource.buffer;
                int n = -1;
                if (bufferedSource.closed) {
                    Errors.illegalState("closed");
                    return 0;
                }
                // An empty buffer triggers one upstream read. If upstream returns -1, n stays -1
                // to signal end of stream. Masking with 255 maps a signed byte to 0..255, e.g.
                // byte -1 becomes 255, keeping real data apart from the end marker.
                if (buffer2.size != 0L || bufferedSource.upstream.read(buffer2, 8192L) != -1L) {
                    n = buffer2.readByte() & 255;
                }
                return n;
            }
            case 0:
        }
        Buffer2 buffer2 = (Buffer2)this.source;
        // Kind 0 returns -1 as soon as the buffer is empty.
        if (buffer2.size > 0L) {
            return buffer2.readByte() & 255;
        }
        return -1;
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) {
        switch (this.kind) {
            default: {
                BufferedByteSource bufferedSource = (BufferedByteSource)this.source;
                Buffer2 buffer2 = bufferedSource.buffer;
                if (bufferedSource.closed) {
                    Errors.illegalState("closed");
                    return 0;
                }
                CoroutineScopes.checkBounds(bytes.length, offset, length);
                if (buffer2.size == 0L && bufferedSource.upstream.read(buffer2, 8192L) == -1L) {
                    return -1;
                }
                // A single read returns at most what the buffer holds after one refill, which can
                // be fewer than length bytes, as InputStream allows.
                return buffer2.read(bytes, offset, length);
            }
            case 0:
        }
        return ((Buffer2)this.source).read(bytes, offset, length);
    }

    @Override
    public final long transferTo(OutputStream outputStream) throws IOException {
        long l;
        // Every kind other than 1 uses the default InputStream copy loop.
        if (this.kind != 1) return super.transferTo(outputStream);
        BufferedByteSource bufferedSource = (BufferedByteSource)this.source;
        Buffer2 buffer2 = bufferedSource.buffer;
        long l2 = 0L;
        if (bufferedSource.closed) {
            Errors.illegalState("closed");
            return 0L;
        }
        // Each outer pass refills an empty buffer once and then writes everything buffered. The
        // running total l2 is returned when upstream reports -1.
        do {
            if (buffer2.size == 0L && bufferedSource.upstream.read(buffer2, 8192L) == -1L) {
                return l2;
            }
            l2 += (l = buffer2.size);
            long l3 = 0L;
            CoroutineScopes.checkBounds(l, l3, l);
            BufferSegment segment = buffer2.head;
            do {
                if (l <= l3) break;
                segment.getClass();
                // Writes at most the unread part of the current segment (limit - pos), then
                // advances pos and shrinks both the buffer size and the remaining count by the
                // same amount. Example: 10000 bytes in segments of 8192 and 1808 take two writes.
                int n = (int)Math.min(l, segment.limit - segment.pos);
                outputStream.write(segment.data, segment.pos, n);
                segment.pos += n;
                long l4 = buffer2.size;
                long l5 = n;
                buffer2.size = l4 - l5;
                l -= l5;
                if (segment.pos != segment.limit) continue;
                // fully consumed segments are unlinked from the buffer and recycled
                BufferSegment segment2 = buffer2.head = segment.pop();
                SegmentRecycler.recycle(segment);
                segment = segment2;
            } while (true);
        } while (true);
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            default: {
                return "" + ((BufferedByteSource)this.source) + ".inputStream()";
            }
            case 0:
        }
        return "" + (Buffer2)this.source + ".inputStream()";
    }
}
