package unnamed;

/** A point in UTM: zone, latitude band, easting and northing (metres). */
public final class UtmCoordinate {
    public int zone;
    public String band;
    public double easting;
    public double northing;

    /** The point in its own zone and band. */
    public void set(GeoPoint point) {
        // The zone is set first, because setInZone projects into whatever zone is stored.
        zone = UtmConverter.zoneOf(point.getLongitude());
        band = String.valueOf(UtmConverter.bandOf(point.getLatitude()));
        setInZone(point);
    }

    /** The point projected into the zone already set here (which may not be its own). */
    public void setInZone(GeoPoint point) {
        double[] en = new double[2];
        // Only the zone is used here. The band keeps its old value.
        UtmConverter.project(point.getLatitude(), point.getLongitude(), zone, en);
        easting = en[0];
        northing = en[1];
    }
}
