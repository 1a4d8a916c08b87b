/*
 * Holds one shared ByteValue constant wrapping the byte value one.
 */
package unnamed;

public abstract class ByteConstants {
    public static final ByteValue ONE = new ByteValue((byte) 1);
}
