/*
 * Immutable name and value of one response header, both set once by the constructor.
 */
package unnamed;

/** One response header value. */
public final class HttpHeaderEntry {
    public final String name;
    public final String value;

    public HttpHeaderEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
