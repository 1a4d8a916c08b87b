package unnamed;

/**
 * Statistics of a track: length (m, summed per segment), start time, duration (ms), point count,
 * the highest and the average speed (m/s), and where the points start along the whole track (m).
 */
public class TrackStats {
    public long startTime;
    public int pointCount;
    public double distance;
    public long duration;
    public double maxSpeed;
    public double avgSpeed;
    /**
     * The distance covered before these points begin; 0 when they start the track.
     */
    public double startOffset;
}
