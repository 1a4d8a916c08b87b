/*
 * Wraps each response body that is not null so that reading it reports progress: intercept
 * proceeds with the chain, then rebuilds the response around a ProgressBody. ProgressBody takes
 * content type and length from the wrapped body and serves a buffered source whose reads add up
 * the bytes and call the listener with the running total and the length.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/** Hands a response's body on as it is read, telling the listener the bytes read so far. */
public final class ProgressInterceptor implements Interceptor {
    public final DownloadListener listener;
    public final byte kind;

    public ProgressInterceptor(DownloadListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(body, listener)).build();
    }

    private static final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final BufferedSource source;

        ProgressBody(ResponseBody body, DownloadListener listener) {
            this.body = body;
            // Read once up front; OkHttp gives -1 when the length is unknown, and that value
            // reaches the listener as is.
            long length = body.contentLength();
            this.source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // A read returns -1 at end of stream, so only positive counts are added; the
                    // listener is still called then, with the final total.
                    if (n > 0) {
                        read += n;
                    }
                    listener.onProgress(read, length);
                    return n;
                }
            });
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }
}
