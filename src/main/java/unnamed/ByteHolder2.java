/*
 * Stores one int argument, narrowed to a byte, in a final field.
 */
package unnamed;

public final class ByteHolder2 extends BaseHolder {

      public final byte value;

      public ByteHolder2(int value) {
            super();
            // The cast keeps only the low 8 bits, so 300 becomes 44.
            this.value = (byte) value;
      }
}
