package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

import de.miberen.tilemapview.util.CoordinateUtils;

/**
 * The point the map code passes around: an {@link AGeoPoint} in degrees. The third constructor
 * value is kept where AGeoPoint keeps it, in the accuracy slot.
 */
public class GeoPoint2 extends AGeoPoint {

    public GeoPoint2() {
        super();
    }

    public GeoPoint2(double latitude, double longitude) {
        super(latitude, longitude);
    }

    /**
     * AGeoPoint keeps this third value as accuracy, not altitude.
     */
    public GeoPoint2(double latitude, double longitude, float altitude) {
        super(latitude, longitude, altitude);
    }

    public GeoPoint2(GeoPoint point) {
        super(point);
    }

    /** Clamps the latitude to -90..90 and wraps the longitude into -180..180. */
    public void normalize() {
        // Latitude first, then longitude; neither step reads the other value.
        setLatitude(CoordinateUtils.normalizeLatitude(getLatitude()));
        setLongitude(CoordinateUtils.normalizeLongitude(getLongitude()));
    }
}
