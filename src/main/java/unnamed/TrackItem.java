package unnamed;

import java.util.ArrayList;

/**
 * One segment of a track on the map: the track's id, its colour and its points.
 */
public final class TrackItem {
    public final long id;
    public int color;
    /** Unchecked in the legend: not drawn. */
    public boolean visible = true;
    public final ArrayList<TrackHitArea> points;

    public TrackItem(long id, int color, ArrayList<TrackHitArea> points) {
        this.id = id;
        this.color = color;
        this.points = points;
    }
}
