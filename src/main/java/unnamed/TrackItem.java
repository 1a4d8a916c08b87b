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
    /**
     * The list is held, not copied, so later changes to it appear on the map.
     */
    public final ArrayList<TrackHitArea> points;

    public TrackItem(long id, int color, ArrayList<TrackHitArea> points) {
        this.id = id;
        this.color = color;
        this.points = points;
        // The markers exist only when there is at least one point; with a single point, start and
        // end share it.
        if (points != null && !points.isEmpty()) {
            startMarker = new EndpointMarker(points.get(0));
            endMarker = new EndpointMarker(points.get(points.size() - 1));
        }
    }

    /** Whether taps on the track's start and end markers open the track. */
    public boolean showEndpoints = true;
    public EndpointMarker startMarker;
    public EndpointMarker endMarker;

    /** The track as a track picker lists it: by its id. */
    public Long toEntry() {
        // The id is boxed for the picker.
        return id;
    }
}
