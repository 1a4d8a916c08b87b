/*
 * Streams the bytes behind a content URI into an OkHttp request body. The type string becomes the
 * media type, and the shared LongRef gives the length. Each writeTo call opens the URI again
 * through the content resolver and copies all of it to the sink.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Ref.LongRef;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** A request body read from a content URI, of the given type and size (-1: unknown). */
public final class ContentUriBody extends RequestBody {
    private final String type;
    private final LongRef size;
    private final ContentResolver resolver;
    private final Uri uri;

    public ContentUriBody(String type, LongRef size, ContentResolver resolver, Uri uri) {
        this.type = type;
        this.size = size;
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public MediaType contentType() {
        // MediaType.parse returns null for a malformed type string, and the body then has no
        // content type.
        return MediaType.parse(type);
    }

    @Override
    public long contentLength() {
        // Read on every call, so a size stored into the LongRef after construction is what OkHttp
        // sees; -1 tells OkHttp the length is unknown.
        return size.element;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        // openInputStream may return null; that becomes an IOException, so the request fails
        // instead of sending an empty body.
        if (in == null) {
            throw new IOException("can't read " + uri);
        }
        // Closing the okio source also closes the input stream, even when the copy throws.
        try (Source source = Okio.source(in)) {
            sink.writeAll(source);
        }
    }
}
