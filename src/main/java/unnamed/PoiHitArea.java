package unnamed;

import com.miberen.mapapp.model.RouteInstruction;

/**
 * A point of the route being navigated: its position, whether it was passed (flagged), and the
 * turn instruction attached to it.
 */
public class PoiHitArea extends GeoPoint2 {
    public boolean flagged;
    public RouteInstruction instruction;

    /**
     * Neither constructor sets index, so it stays 0 until assigned.
     */
    public PoiHitArea(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public PoiHitArea(double latitude, double longitude, float accuracy) {
        super(latitude, longitude, accuracy);
    }

    /** The point's place in its route. */
    public int index;
}
