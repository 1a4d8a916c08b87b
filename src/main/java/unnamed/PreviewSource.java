package unnamed;

import java.util.ArrayList;

/** A track with its info row and its segments of points. */
public class PreviewSource {
    public final ArrayList segments = new ArrayList();
    public FileNode info;
    public boolean hasSegments;
    /** Where the points start along the whole track (m): a later segment's, read on its own. */
    public double startOffset;

    public PreviewSource() {
    }

    public PreviewSource(FileNode info) {
        this.info = info;
    }

    /**
     * Segments with a null point list count as empty.
     */
    public int getPointCount() {
        int count = 0;
        for (Object segment : segments) {
            ArrayList points = ((TrackSegment) segment).points;
            if (points != null) {
                count += points.size();
            }
        }
        return count;
    }

    public boolean hasPoints() {
        return getPointCount() > 0;
    }

    /** The bounds of the points of all segments; null without points. */
    public BoundingBox getBoundingBox() {
        // Without points there is nothing to bound, so callers get null instead of an empty box.
        if (!hasPoints()) {
            return null;
        }
        BoundingBox box = new BoundingBox();
        for (Object segment : segments) {
            ArrayList points = ((TrackSegment) segment).points;
            if (points == null) {
                continue;
            }
            for (Object point : points) {
                box.include((GeoPoint) point);
            }
        }
        return box;
    }
}
