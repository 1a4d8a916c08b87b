/*
 * Serializes byte values through an Encoder and Decoder, describing them with one shared primitive
 * descriptor named "kotlin.Byte".
 */
package unnamed;

public final class ByteSerializer implements KSerializer {
   public static final ByteSerializer instance = new ByteSerializer();
   public static final PrimitiveDescriptor descriptor;

   static {
      PrimitiveDescriptor byteDescriptor = new PrimitiveDescriptor("kotlin.Byte", PrimitiveType.BYTE);
      descriptor = byteDescriptor;
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      return decoder.decodeByte();
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      // Accepts any Number and narrows it to a byte, so 300 is written as 44; a value that is not
      // a Number throws ClassCastException.
      encoder.encodeByte(((Number) value).byteValue());
   }

   @Override
   public final Descriptor getDescriptor() {
      return descriptor;
   }
}
