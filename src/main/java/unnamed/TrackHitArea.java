package unnamed;

/**
 * One stored track point: position, altitude (m), speed (m/s), course (degrees), accuracy (m) and
 * time (ms).
 */
public class TrackHitArea extends GeoPoint2 {
    public final double lat;
    public final double lon;
    public float altitude;
    public float speed;
    public float course;
    public float accuracy;
    public long time;

    public TrackHitArea(double lat, double lon) {
        super(lat, lon);
        // The coordinates are kept here as well as in the base class, so both copies must stay in
        // step.
        this.lat = lat;
        this.lon = lon;
    }

    public TrackHitArea(double lat, double lon, float altitude, float speed, float course,
                        float accuracy, long time) {
        // Position goes through the two-argument constructor, so lat and lon are set in one place.
        this(lat, lon);
        this.altitude = altitude;
        this.speed = speed;
        this.course = course;
        this.accuracy = accuracy;
        this.time = time;
    }

    /** The point's altitude, as profiles and statistics read it. */
    @Override
    public float getAltitude() {
        return altitude;
    }
}
