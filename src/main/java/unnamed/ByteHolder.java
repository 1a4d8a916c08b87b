/*
 * Marker implementation carrying a single final byte set at construction.
 */
package unnamed;

public final class ByteHolder implements Marker {
    public final byte value;

    public ByteHolder(byte value) {
        this.value = value;
    }

}
