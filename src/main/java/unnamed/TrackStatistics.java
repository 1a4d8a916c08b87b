package unnamed;

/** A track's summary figures: its id, start time and averages of elevation, speed and accuracy. */
public final class TrackStatistics {
    public long trackId;
    public long startTime;
    public double averageElevation;
    public double averageSpeed;
    /**
     * All fields start at 0 until they are filled in.
     */
    public float averageAccuracy;
}
