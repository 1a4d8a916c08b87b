package unnamed;

import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored part of the live track: its points, their bounds, and the points thinned for a zoom
 * level (a point closer than a pixel to the last kept one is left out; the last point stays).
 */
public final class MarkerIcons {
    public final ArrayList<GeoPoint2> points = new ArrayList<>();
    public BoundingBox bounds;
    public boolean active;
    private int thinnedZoom = -1;
    private float thinnedScale;
    private ArrayList<GeoPoint2> thinned;

    public MarkerIcons() {
    }

    /** Starts with the points of previous (if any). */
    public MarkerIcons(MarkerIcons previous, boolean active) {
        if (previous != null) {
            // Holds previous's lock during the copy; only writers that take the same lock are kept
            // out.
            synchronized (previous) {
                points.addAll(previous.points);
            }
        }
        this.active = active;
    }

    /** Adds the points and hands this to the overlay. */
    public void load(List<?> newPoints, LiveTrackOverlay overlay) {
        // Locks the caller's list while iterating it. Every element must be a GeoPoint2 or the
        // cast throws.
        synchronized (newPoints) {
            for (Object p : newPoints) {
                points.add((GeoPoint2) p);
            }
        }
        // Bounds cover all points, old and new, and are null when there are none. Dropping thinned
        // makes the next getSegments recompute.
        bounds = points.isEmpty() ? null : BBox84.of(new ArrayList<GeoPoint>(points));
        thinned = null;
        active = true;
        overlay.setSelector(this);
    }

    public void addMarkers(List<?> newPoints, LiveTrackOverlay overlay) {
        load(newPoints, overlay);
    }

    public ArrayList<GeoPoint2> getSegments(int zoom, float scale) {
        // The cached list is reused only for the same zoom and the same scale.
        if (zoom == thinnedZoom && scale == thinnedScale && thinned != null) {
            return thinned;
        }
        // degrees per pixel on 256 px tiles
        double tolerance = 360.0 / (256.0 * Math.pow(2, zoom) * (scale > 0 ? scale : 1.0F));
        // For example, zoom 10 and scale 1 give 360 / (256 * 1024), about 0.00137 degrees. A scale
        // of 0 or less counts as 1.
        ArrayList<GeoPoint2> out = new ArrayList<>();
        GeoPoint2 kept = null;
        int n = points.size();
        for (int i = 0; i < n; i++) {
            GeoPoint2 p = points.get(i);
            // The first and last points are always kept. Others are kept only when latitude or
            // longitude moved more than the tolerance from the last kept point.
            if (kept == null || i == n - 1 || Math.abs(p.getLatitude() - kept.getLatitude()) > tolerance
                    || Math.abs(p.getLongitude() - kept.getLongitude()) > tolerance) {
                out.add(p);
                kept = p;
            }
        }
        thinnedZoom = zoom;
        thinnedScale = scale;
        thinned = out;
        return out;
    }
}
