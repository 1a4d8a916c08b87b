package unnamed;

import java.util.ArrayList;

/** The points of one track segment (TrackHitArea), null when none were read. */
public class TrackSegment {
    public ArrayList points;

    public void setPoints(ArrayList points) {
        this.points = points;
    }

    public void addPoints(ArrayList more) {
        if (points == null) {
            points = new ArrayList();
        }
        // The list is created on the first add, so a segment that never receives points keeps
        // null.
        points.addAll(more);
    }
}
