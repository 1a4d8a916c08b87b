package unnamed;

import java.util.ArrayList;

/** A track chart's x axis values over the track's points, and which series it carries. */
public final class ChartXValues {
    public final ArrayList points;
    public ElevationSeries elevationSeries;
    public boolean showSpeed;
    public boolean showAccuracy;

    /**
     * The points list is kept, not copied; the series flags start false.
     */
    public ChartXValues(ArrayList points) {
        this.points = points;
    }
}
