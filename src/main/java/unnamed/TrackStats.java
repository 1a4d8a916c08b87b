package unnamed;

/** Statistics of a track: length (m, summed per segment), start time, duration (ms) and point count. */
public class TrackStats {
    public long startTime;
    public int pointCount;
    public double distance;
    public long duration;
}
