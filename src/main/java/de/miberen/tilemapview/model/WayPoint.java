/*
 * Holds a named waypoint whose position and timestamp live in an Android Location, along with an
 * id, description, list index, optional altitude and a map of arbitrary extras. The many
 * constructors funnel into two: one builds a fresh Location from coordinates, the other adopts a
 * given one. An id or index of -1 marks a value not yet assigned. getGeoPoint derives an AGeoPoint
 * from the Location on demand and caches it until setPosition or setAltitude clears it. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package de.miberen.tilemapview.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines a point of interest.
 *
 */
public class WayPoint implements Parcelable {

    /**
     * -1 means no id has been assigned yet; setId accepts a new value only while it is -1.
     */
    private long id;
    private String name;
    private String description;
    /**
     * Holds latitude, longitude and timestamp; the altitude constructor also stores altitude here,
     * but setAltitude does not.
     */
    private Location location;
    private int index;
    /**
     * Lazily built from location; null means getGeoPoint must rebuild it.
     */
    private AGeoPoint geoPoint;
    private boolean hasAltitude;
    private float altitude;

    /**
     * Every constructor creates this map, so getExtra and putExtra never see null.
     */
    private Map extras;

    /**
     * Constructor for field init.
     */
    public WayPoint(long id, String name, double lat, double lon, long timestamp, int idx) {
        this(id, name, lat, lon, 0, false, timestamp, idx);
    }

    /**
     * Constructor for field init including the altitude.
     */
    public WayPoint(long id, String name, double lat, double lon, double alt, boolean hasAltitude, long timestamp, int idx) {
        this.extras = new HashMap();
        this.id = id;
        this.name = name;
        // When hasAltitude is false, the altitude field stays 0 and hasAltitude stays false.
        this.location = new Location("Miberen");
        this.location.setLatitude(lat);
        this.location.setLongitude(lon);
        if (hasAltitude) {
            this.location.setAltitude(alt);
            this.altitude = (float) alt;
            this.hasAltitude = true;
        }
        this.location.setTime(timestamp);
        this.index = idx;
    }

    /**
     * Constructor for field init including the altitude.
     */
    public WayPoint(long id, String name, double lat, double lon, double alt, long timestamp, int idx) {
        this(id, name, lat, lon, alt, true, timestamp, idx);
    }

    /**
     * Constructor using an existing location.
     */
    public WayPoint(long id, String name, Location location, int idx) {
        // The given Location is stored as is, so setPosition later changes the caller's object;
        // hasAltitude stays false even if that Location carries an altitude.
        this.extras = new HashMap();
        this.id = id;
        this.name = name;
        this.location = location;
        this.index = idx;
    }

    /**
     * Constructor for parcelling.
     *
     * @param in
     */
    WayPoint(Parcel in) {
        extras = new HashMap();

        id = in.readLong();
        name = in.readString();
        description = in.readString();
        // Read order mirrors writeToParcel: id, name, description, altitude flag, altitude,
        // location, index, extras; geoPoint is not parcelled and is rebuilt lazily.
        hasAltitude = in.readInt() > 0;
        altitude = in.readFloat();

        ClassLoader cl = getClass().getClassLoader();
        location = in.readParcelable(cl);
        index = in.readInt();

        in.readMap(extras, cl);
    }

    /**
     * Constructor for field init.
     */
    public WayPoint(String name, double lat, double lon, long timestamp) {
        this(-1L, name, lat, lon, timestamp, -1);
    }

    /**
     * Constructor for field init.
     */
    public WayPoint(String name, double lat, double lon, long timestamp, int idx) {
        this(-1L, name, lat, lon, timestamp, idx);
    }

    /**
     * Constructor for field init.
     */
    public WayPoint(String name, double lat, double lon, double alt, long timestamp) {
        this(-1L, name, lat, lon, alt, timestamp, -1);
    }

    /**
     * Constructor for field init.
     */
    public WayPoint(String name, double lat, double lon, double alt, long timestamp, int idx) {
        this(-1L, name, lat, lon, alt, timestamp, idx);
    }

    /**
     * Getter
     *
     * @return
     */
    public final String getName() {
        return name;
    }

    /**
     * Setter
     *
     * @param lat
     * @param lon
     */
    public final void setPosition(double lat, double lon) {
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Clearing the cache makes the next getGeoPoint call reflect the new coordinates.
        geoPoint = null;
    }

    /**
     * Setter for the altitude. The location instance is not changed.
     *
     * @param altitude
     */
    public final void setAltitude(float altitude) {
        // Only the field and flag change; the AGeoPoint cached by getGeoPoint is cleared.
        this.altitude = altitude;
        this.hasAltitude = true;
        geoPoint = null;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setId(long id) {
        // Example: a waypoint created with -1 accepts setId(42); a later setId(42) does nothing,
        // but setId(7) throws.
        if (this.id == -1L) {
            this.id = id;
        } else if (this.id != id) {
            throw new IllegalStateException("The waypoint already has an id!");
        }
    }

    public final void setName(String name) {
        this.name = name;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public boolean isSameLocation(Location l, boolean positionOnly) {
        boolean res = false;
        if (l != null) {
            // Coordinates are compared with exact double equality, so tiny rounding differences
            // count as another place; with positionOnly false the Location timestamps must also
            // match, and a null argument gives false.
            res = (location.getLatitude() == l.getLatitude() && location.getLongitude() == l.getLongitude());
            if (res) {
                if (positionOnly) {
                    res = true;
                } else {
                    res = location.getTime() == l.getTime();
                }
            }
        }
        return res;
    }

    public boolean isSamePosition(WayPoint someOtherWayPoint) {
        // Passes positionOnly false, so waypoints at equal coordinates but with different
        // timestamps do not count as the same position.
        return someOtherWayPoint != null ? isSameLocation(someOtherWayPoint.getLocation(), false) : false;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final float getAltitude() {
        return altitude;
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public final boolean hasAltitude() {
        return this.hasAltitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getIndex() {
        return index;
    }

    public final long getId() {
        return id;
    }

    public final AGeoPoint getGeoPoint() {
        // The point is built once and cached until setPosition or setAltitude clears it.
        if (geoPoint == null) {
            // fromDegrees truncates to micro degrees, e.g. 52.5200009 becomes 52520000.
            geoPoint = AGeoPoint.fromDegrees(location.getLatitude(), location.getLongitude());
            if (hasAltitude) geoPoint.setAltitude(altitude);
        }
        return geoPoint;
    }

    public final Location getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(hasAltitude ? 1 : 0);
        dest.writeFloat(altitude);

        // The Location is written as a nested Parcelable and read back with this class's
        // ClassLoader.
        dest.writeParcelable(location, 0);

        dest.writeInt(index);

        // Extra values must be types Parcel.writeMap can write; the parcel constructor fills a
        // fresh map with them.
        dest.writeMap(extras);
    }

    public static final Parcelable.Creator CREATOR = new WayPointCreator();

    static final class WayPointCreator implements Parcelable.Creator<WayPoint> {
        @Override
        public WayPoint createFromParcel(Parcel in) {
            return new WayPoint(in);
        }

        @Override
        public WayPoint[] newArray(int size) {
            return new WayPoint[size];
        }
    }
}
