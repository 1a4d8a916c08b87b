/*
 * Holds one measurement. Every field is fixed except name, which setName replaces.
 */
package unnamed;

import java.util.List;

/** A stored measurement: type 0 is a path, 1 an area; points in degrees. */
public final class MeasurementRecord {
    public final long id;
    public String name;
    public final String desc;
    public final long time;
    /**
     * The overlay closes the path when this is 1 and leaves it open for any other value.
     */
    public final int type;
    public final double centerLat;
    public final double centerLon;
    public final int zoom;
    /**
     * Untyped list; the overlay reads each element as a GeoPoint.
     */
    public final List points;

    public MeasurementRecord(long id, String name, String desc, long time, int type, double centerLat,
                             double centerLon, int zoom, List points) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.time = time;
        this.type = type;
        this.centerLat = centerLat;
        this.centerLon = centerLon;
        this.zoom = zoom;
        this.points = points;
    }

    public void setName(String name) {
        this.name = name;
    }
}
