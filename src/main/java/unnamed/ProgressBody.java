/*
 * Wraps an OkHttp request body so that writing it reports progress. writeTo passes the wrapped
 * body's bytes through a counting sink, which calls the callback after each chunk.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** Wraps a request body and tells the callback how many bytes were written so far. */
public final class ProgressBody extends RequestBody {
    private final RequestBody body;
    private final Function1<Long, ?> callback;

    public ProgressBody(RequestBody body, Function1<Long, ?> callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once, so that every progress call divides by the same total, which is -1 when the
        // length is unknown.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Reports a percentage: 512 of 2048 bytes gives 25. An unknown or zero length
                // reports -1.
                callback.invoke(total > 0 ? written * 100 / total : -1L);
            }
        });
        body.writeTo(counting);
        // Flushing pushes the buffered tail through write, so it is counted before writeTo
        // returns.
        counting.flush();
    }
}
