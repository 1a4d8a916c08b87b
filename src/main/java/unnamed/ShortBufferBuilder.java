/*
 * Growable short array whose valid length is size. toBuffer returns a copy trimmed to the first
 * size values.
 */
package unnamed;

import java.util.Arrays;

public final class ShortBufferBuilder extends Counter {
    public short[] buffer;
    public int size;

    @Override
    public Object toBuffer() {
        return Arrays.copyOf(this.buffer, this.size);
    }

    @Override
    public void ensureCapacity(int i) {
        // Grows to the larger of the requested size and double the current length: a length-4
        // buffer needing 5 becomes 8, and one needing 10 becomes 10.
        if (this.buffer.length < i) {
            int doubled = this.buffer.length * 2;
            short[] copyOf = Arrays.copyOf(this.buffer, i < doubled ? doubled : i);
            this.buffer = copyOf;
        }
    }

    @Override
    public int getPosition() {
        return this.size;
    }
}
