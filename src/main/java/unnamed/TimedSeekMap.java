/*
 * Seek map built from parallel arrays of values and times, with times in ascending order. A lookup
 * binary-searches the times and returns the entry at or before the request together with the one
 * after it. If the first time is above zero, a (0, 0) pair is put in front, so requests before the
 * first entry resolve to the start.
 */
package unnamed;

public final class TimedSeekMap implements SeekMap {

    public final LongList values;
    public final LongList times;
    public final long durationUs;

    public TimedSeekMap(long durationUs, long[] frames, long[] times) {
        int count;
        ScreenInfoUtils.checkArgument(frames.length == (count = times.length));
        LongList sizedList;
        // E.g. times {500, 1000} are stored as {0, 500, 1000}, with values {0, v0, v1}.
        if (count > 0 && times[0] > 0) {
            sizedList = new LongList(count + 1);
            this.values = sizedList;
            sizedList = new LongList(count + 1);
            this.times = sizedList;
            this.values.add(0L);
            this.times.add(0L);
        } else {
            sizedList = new LongList(count);
            this.values = sizedList;
            sizedList = new LongList(count);
            this.times = sizedList;
        }
        this.values.addAll(frames);
        this.times.addAll(times);
        this.durationUs = durationUs;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        // Seekable as soon as at least one time is stored.
        return this.times.size > 0;
    }

    @Override
    public final SeekPoints seekPoints(long timeUs) {
        LongList times = this.times;
        int size = times.size;
        if (size == 0) {
            SeekPoint startPoint = SeekPoint.START;
            return new SeekPoints(startPoint, startPoint);
        }
        // binary search for the first entry at timeUs, else the last one before it
        int high = size - 1;
        int index = 0;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (times.get(mid) < timeUs) {
                low = mid + 1;
                continue;
            }
            high = mid - 1;
        }
        // candidate is the first index whose time is at least timeUs. An exact match uses it;
        // otherwise high, the last earlier entry, is used, and index stays 0 when every time is
        // larger. E.g. times {0, 500, 1000} and 700 give the pair (500, 1000); 500 gives the same
        // point twice; 1200 gives the last point twice.
        int candidate = high + 1;
        if (candidate < times.size && times.get(candidate) == timeUs) {
            index = candidate;
        } else if (high != -1) {
            index = high;
        }
        long pointTimeUs = times.get(index);
        SeekPoint seekPoint = new SeekPoint(pointTimeUs, this.values.get(index));
        if (pointTimeUs != timeUs && index != times.size - 1) {
            index++;
            SeekPoint nextSeekPoint = new SeekPoint(times.get(index), this.values.get(index));
            return new SeekPoints(seekPoint, nextSeekPoint);
        }
        return new SeekPoints(seekPoint, seekPoint);
    }
}
