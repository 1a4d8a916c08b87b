package unnamed;

import java.util.ArrayList;

/** A track chart's y values over the track's points, from a start time, and which series it shows. */
public final class ChartYValues {
    public final ArrayList points;
    public long startTime;
    public TrackStatistics statistics;
    public ElevationSeries elevationSeries;
    public boolean showSpeed;
    public boolean showAccuracy;

    public ChartYValues(ArrayList points) {
        this.points = points;
    }

    /**
     * Sets start time and statistics together; until this runs they are 0 and null.
     */
    public void init(long startTime, TrackStatistics statistics) {
        this.startTime = startTime;
        this.statistics = statistics;
    }
}
