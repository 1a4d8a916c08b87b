package unnamed;

import android.content.Context;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.List;

import de.miberen.tilemapview.util.CoordinateUtils;

/**
 * An elevation profile: altitude over distance along a track or route, with its range, the
 * climb and descent, where segments start, where the altitudes come from (mode) and whether a
 * fetch of them is running (state 2).
 */
public final class ElevationData {
    /** Altitudes recorded with the track. */
    public static final int MODE_TRACK = 1;
    /** Altitudes from the elevation service. */
    public static final int MODE_FETCHED = 2;
    /** Recorded altitudes, filtered. */
    public static final int MODE_TRACK_FILTERED = 3;

    public ArrayList<ElevationPoint> points = new ArrayList<>();
    public final ArrayList<Double> segmentDistances = new ArrayList<>();
    public double minAltitude;
    public double maxAltitude;
    public double gain;
    public double loss;
    public double distance;
    public boolean valid;
    public int mode;
    public int state;

    /**
     * The profile of the points in their order; segmentPoints, where given, are the first points
     * of the later segments, whose distances become segmentDistances. Fills in the range, climb,
     * descent and length, and marks the data valid once there are two points.
     */
    public final ArrayList<ElevationPoint> computeElevations(List points, List segmentPoints) {
        ArrayList<ElevationPoint> result = new ArrayList<>();
        segmentDistances.clear();
        double dist = 0.0;
        double min = Double.MAX_VALUE;
        // -MAX_VALUE, not MIN_VALUE, since MIN_VALUE is the smallest positive double.
        double max = -Double.MAX_VALUE;
        double up = 0.0;
        double down = 0.0;
        GeoPoint prev = null;
        for (Object o : points) {
            GeoPoint p = (GeoPoint) o;
            if (prev != null) {
                dist += CoordinateUtils.distance(prev, p);
                // Example: altitudes 100, 120, 110 m give gain 20, loss 10, min 100, max 120. A
                // flat step adds 0 to loss.
                double diff = p.getAltitude() - prev.getAltitude();
                if (diff > 0) {
                    up += diff;
                } else {
                    down -= diff;
                }
            }
            // The first point never marks a segment start, because prev is null there; contains
            // matches by the points' equals.
            if (segmentPoints != null && prev != null && segmentPoints.contains(p)) {
                segmentDistances.add(dist);
            }
            min = Math.min(min, p.getAltitude());
            max = Math.max(max, p.getAltitude());
            result.add(new ElevationPoint(dist, p.getAltitude()));
            prev = p;
        }
        // A single point gives distance 0 but is not valid.
        valid = result.size() > 1;
        // Zero rather than the ±MAX_VALUE seeds or a one-point altitude when the data is not
        // valid.
        minAltitude = valid ? min : 0.0;
        maxAltitude = valid ? max : 0.0;
        gain = up;
        loss = down;
        distance = dist;
        return result;
    }

    /** Where the altitudes come from, as shown under the profile. */
    public final String getDataSource(Context context) {
        switch (mode) {
            case MODE_FETCHED:
                return context.getString(R.string.elevation_source_fetched);
            case MODE_TRACK_FILTERED:
                return context.getString(R.string.elevation_source_track_filtered);
            default:
                // MODE_TRACK and any unknown mode show the recorded-track source.
                return context.getString(R.string.elevation_source_track);
        }
    }

    /** The altitude at a distance along the points, interpolated between the two around it. */
    public final double elevationAt(double at) {
        ElevationPoint previous = null;
        for (ElevationPoint p : points) {
            // Expects points in rising distance; the first point at or past the distance ends the
            // search.
            if (p.distance >= at) {
                // Before the first point, or on a zero-length step, there is no interpolation,
                // which also avoids dividing by zero.
                if (previous == null || p.distance == previous.distance) {
                    return p.altitude;
                }
                // Example: between (100 m, 200 m high) and (300 m, 260 m high), at 150 m f = 0.25,
                // giving 215.
                double f = (at - previous.distance) / (p.distance - previous.distance);
                return previous.altitude + f * (p.altitude - previous.altitude);
            }
            previous = p;
        }
        // Past the end the last altitude holds; with no points the result is 0.
        return previous != null ? previous.altitude : 0.0;
    }
}
