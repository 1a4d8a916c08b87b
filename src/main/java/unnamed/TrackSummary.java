package unnamed;

import java.util.ArrayList;

/** A track built from fixes: its points and its total length (m). */
public final class TrackSummary {
    public final ArrayList points;
    /**
     * A boxed Double, so the length can be null.
     */
    public final Double totalDistance;

    public TrackSummary(ArrayList points, Double totalDistance) {
        this.points = points;
        this.totalDistance = totalDistance;
    }
}
