package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Makes 22-character identifiers from a random UUID.
 */
public final class ShortUuid {

    public static final byte VERSION_MASK = Byte.parseByte("01110000", 2);
    public static final byte LOW_NIBBLE_MASK = Byte.parseByte("00001111", 2);

    public static String generate() {
        UUID uuid = UUID.randomUUID();

        // Seventeen bytes make 136 bits; URL-safe Base64 of that is 23 characters, cut to 22.
        final var buffer = ByteBuffer.wrap(new byte[17]); // The extra byte keeps the original first byte
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());

        byte[] bytes = buffer.array();
        bytes[16] = bytes[0];
        // The first byte's high nibble is overwritten, which is why its original value is kept in
        // byte 16.
        bytes[0] = (byte) ((bytes[0] & LOW_NIBBLE_MASK) | VERSION_MASK); // Force the high nibble of the first byte to 0111

        return new String(Base64.encode(bytes, 11), Charset.defaultCharset()).substring(0, 22);
    }
}
