/*
 * Response body backed by an already buffered byte source. It has a length fixed at construction
 * and a media type parsed from the url string.
 */
package unnamed;

public final class StringBody extends ResponseBodyReader {
    public final String url;
    public final BufferedByteSource body;
    public final long length;

    public StringBody(String url2, long length2, BufferedByteSource body2) {
        url = url2;
        length = length2;
        body = body2;
    }

    @Override
    public final ByteSource source() {
        return body;
    }

    @Override
    public final long contentLength() {
        return length;
    }

    /**
     * A null url gives no type. A string that fails to parse also yields null, because the
     * IllegalArgumentException is caught.
     */
    @Override
    public final MimeType contentType() {
        String mediaType = url;
        if (mediaType != null) {
            MimeType parsed = null;
            TrailingNumberPattern specialRules2 = MimeType.Companion;
            try {
                parsed = TextUtils2.parseMimeType(mediaType);
            }catch (IllegalArgumentException ignored){

            }
            return parsed;
        } else {
            return null;
        }
    }
}
