/*
 * Holds a byte array as a value: equality and hash follow the contents, so equal runs match as map
 * or set keys.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

/** An immutable run of bytes (labels of the suffix list, path separators). */
public final class ByteSequence {
    public final byte[] data;

    /**
     * The array is kept as given, not copied, so callers must not change it afterwards.
     */
    public ByteSequence(byte[] data) {
        this.data = data;
    }

    public static ByteSequence of(String text, Charset charset) {
        return new ByteSequence(text.getBytes(charset));
    }

    public int size() {
        return data.length;
    }

    public byte byteAt(int index) {
        return data[index];
    }

    /**
     * Copies the bytes from start up to but not including end; bounds outside the array throw.
     */
    public ByteSequence substring(int start, int end) {
        return new ByteSequence(Arrays.copyOfRange(data, start, end));
    }

    public String string(Charset charset) {
        return new String(data, charset);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteSequence && Arrays.equals(data, ((ByteSequence) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
