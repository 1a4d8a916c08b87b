/*
 * Implements Density3 by forwarding current and target values to a ValueSource. It also records
 * timing from the first sampled frame and writes keyed floats into the source's shared store.
 * sample marks the object as sampled, reads a frame, captures the start time and duration once,
 * and notifies the host listener. putValue creates the store on first use and updates the three
 * parallel arrays of the store in place.
 */
package unnamed;

import java.util.Arrays;

public final class DelegatingTimedValue implements Density3 {
    public boolean hasSampled;
    public final ValueSource source;
    public long startTime;
    public long totalDuration;

    public DelegatingTimedValue(ValueSource source) {
        this.source = source;
        // packed "unspecified" marker
        this.startTime = 9223372034707292159L;
        this.totalDuration = 0;
    }

    @Override
    public final float getCurrentValue() {
        return this.source.getCurrentValue();
    }

    @Override
    public final float getTargetValue() {
        return this.source.getTargetValue();
    }

    /**
     * Timing is captured only while startTime still holds the marker, so only the first frame sets
     * it, while the host listener is told about every sample.
     */
    public final Frame sample() {
        this.hasSampled = true;
        ValueSource valueSource = this.source;
        Frame frame = valueSource.readFrame();
        if (PackedValues.equal(this.startTime, 9223372034707292159L)) {
            this.startTime = CoroutineHelpers.toMillis(frame.frameTime(0));
            this.totalDuration = frame.duration();
        }
        valueSource.getHost().listener.onFrame();
        return frame;
    }

    public final void putValue(Key key, float f) {
        ValueSource source = this.source;
        JsonTokenReader table = source.store;
        if (table == null) {
            table = new JsonTokenReader();
            source.store = table;
        }
        // Keys are found by binary search, so a non-negative index means the key already exists.
        int index = ArrayUtils.binarySearch((Key[]) table.keys, key);
        // A miss appends at position count. When count equals capacity, the keys, values and flags
        // arrays all double together, so 8 of 8 grows to 16. The new entry gets flag 3.
        if (index < 0) {
            int i = table.count;
            if (i == ((Key[]) table.keys).length) {
                int i2 = i * 2;
                table.keys = (Key[]) Arrays.copyOf((Key[]) table.keys, i2);
                table.values = Arrays.copyOf((float[]) table.values, i2);
                table.flags = Arrays.copyOf((byte[]) table.flags, i2);
            }
            ((Key[]) table.keys)[i] = key;
            ((byte[]) table.flags)[i] = 3;
            ((float[]) table.values)[i] = f;
            table.count++;
            return;
        }
        // Float == decides sameness, so NaN always counts as changed. An equal value only turns
        // flag 2 into 0, while a different value is stored with flag 1.
        if (((float[]) table.values)[index] == f) {
            byte[] bArr = (byte[]) table.flags;
            if (bArr[index] == 2) {
                bArr[index] = 0;
                return;
            }
            return;
        }
        ((float[]) table.values)[index] = f;
        ((byte[]) table.flags)[index] = 1;
    }
}
