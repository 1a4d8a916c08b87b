/*
 * Seek table over chunks held as parallel arrays of sizes, byte offsets, durations and start
 * times, all indexed by chunk. The constructor keeps the passed arrays as they are and derives the
 * total duration. getSeekPoints maps a target time to one or two chunk-start seek points.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex implements SeekMap {
    public final long durationUs;
    public final int length;
    public final long[] offsets;
    public final int[] sizes;
    public final long[] timesUs;
    public final long[] durationsUs;

    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        // The count comes from sizes alone, so the other three arrays must be at least this long.
        int length2 = sizes.length;
        this.length = length2;
        if (length2 > 0) {
            // Total is the last chunk's start plus its duration. For example, times [0, 1000] with
            // durations [1000, 500] give 1500. No chunks gives 0.
            this.durationUs = timesUs[length2 - 1] + durationsUs[length2 - 1];
        } else {
            this.durationUs = 0;
        }
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        int binarySearchFloor = Util.binarySearchFloor(this.timesUs, timeUs, true);
        final SeekPoint seekPoint = new SeekPoint(this.timesUs[binarySearchFloor], this.offsets[binarySearchFloor]);
        // A single point is returned when the found chunk starts at or after the target, or when
        // no later chunk exists.
        if (this.timesUs[binarySearchFloor] >= timeUs || binarySearchFloor == this.length - 1) {
            return new SeekPoints(seekPoint, seekPoint);
        }
        // Otherwise the pair brackets the target. For example, times [0, 1000, 2000] with index 1
        // and target 1500 give points at 1000 and 2000.
        int i = binarySearchFloor + 1;
        final SeekPoint seekPoint2 = new SeekPoint(this.timesUs[i], this.offsets[i]);
        return new SeekPoints(seekPoint, seekPoint2);
    }

    @Override
    public String toString() {
        return "ChunkIndex(length=" + this.length + ", sizes=" + Arrays.toString(this.sizes) + ", offsets=" + Arrays.toString(this.offsets) + ", timeUs=" + Arrays.toString(this.timesUs) + ", durationsUs=" + Arrays.toString(this.durationsUs) + ")";
    }
}
