package unnamed;

/** How far a point lies from a line between two others, in metres (points in degrees). */
public final class PointMetric {
    private static final double METRES_PER_DEGREE = 111_319.49;
    public final byte kind;

    public PointMetric(byte kind) {
        this.kind = kind;
    }

    public double distance(GeoPoint p, GeoPoint a, GeoPoint b) {
        // Longitudes are scaled by the cosine of a's latitude so a degree east counts like a
        // degree north near a. At 60 degrees it counts half.
        double cos = Math.cos(Math.toRadians(a.getLatitude()));
        double px = (p.getLongitude() - a.getLongitude()) * cos, py = p.getLatitude() - a.getLatitude();
        double bx = (b.getLongitude() - a.getLongitude()) * cos, by = b.getLatitude() - a.getLatitude();
        double len = bx * bx + by * by;
        // t clamps the projection to the segment; when a and b coincide, the distance to a is
        // measured.
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len));
        return Math.hypot(px - t * bx, py - t * by) * METRES_PER_DEGREE;
    }
}
