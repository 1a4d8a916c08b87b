/*
 * Pairs a kind byte with a growable in-memory buffer that collects one render's bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/** Bytes collected for one render. */
public final class ByteStore {
    public final byte kind;
    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public ByteStore(byte kind) {
        this.kind = kind;
    }
}
