/*
 * Represents a search hit with an id, display name, optional address and fixed coordinates, plus a
 * bearing that can be attached later. Identity depends on coordinates alone, so results at the
 * same spot collapse into one entry in hash-based collections. getLocation builds an Android
 * Location from the coordinates on first use and then reuses it. writeToParcel and the parcel
 * constructor must keep the same field order so results survive parcelling.
 */
package de.miberen.tilemapview.search;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A SearchResult where geo coordinates are included.
 *
 */
public class SearchResult implements Parcelable, Positionable {

    private final String id;
    private final String name;
    private final String address;
    private final double lat;
    private final double lon;
    /**
     * False until setBearing is called, which tells callers whether bearing holds a real value or
     * the default 0.
     */
    private boolean hasBearing;
    private float bearing;
    /**
     * Built on the first getLocation call and reused afterwards; the coordinates are final, so it
     * never goes stale.
     */
    private Location cachedLocation;

    /**
     * Results made through this constructor carry a null address.
     */
    SearchResult(String id, String name, double lat, double lon) {
        this(id, name, null, lat, lon);
    }

    public SearchResult(String id, String name, String address, double lat, double lon) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * The read order matches writeToParcel, with address after the coordinates and hasBearing
     * after the bearing value.
     */
    SearchResult(Parcel in) {
        id = in.readString();
        name = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        address = in.readString();
        bearing = in.readFloat();
        hasBearing = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    /**
     * Altitude is not stored; getAltitude always returns 0 regardless of this call.
     */
    @Override
    public void setAltitude(float bearing) {
        //ignored
    }

    public String getAddress() {
        return address;
    }

    /**
     * The bearing is kept only in these fields and is not copied into the cached Location.
     */
    public void setBearing(float bearing) {
        this.bearing = bearing;
        this.hasBearing = true;
    }

    @Override
    public double getLatitude() {
        return lat;
    }

    @Override
    public double getLongitude() {
        return lon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public float getAltitude() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;
        if (o instanceof SearchResult) {
            SearchResult that = (SearchResult) o;
            // Results are equal when their coordinates match exactly, regardless of id or name.
            // hashCode is overridden to match.
            res = this.lat == that.lat && this.lon == that.lon;
        }
        return res;
    }

    @Override
    public int hashCode() {
        // Adding 0.0 maps -0.0 to 0.0, which equals treats as the same coordinate.
        return 31 * Double.valueOf(lat + 0.0).hashCode() + Double.valueOf(lon + 0.0).hashCode();
    }

    public Location getLocation() {
        if (cachedLocation == null) {
            // The result's id serves as the Location's provider name.
            cachedLocation = new Location(id);
            cachedLocation.setLatitude(lat);
            cachedLocation.setLongitude(lon);
        }
        return cachedLocation;
    }

    public String getId() {
        return id;
    }

    public boolean hasBearing() {
        return this.hasBearing;
    }

    public float getBearing() {
        return bearing;
    }

    @Override
    public String toString() {
        // Gives the name and id, not the coordinates that equals compares.
        return name + ", " + id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(address);
        dest.writeFloat(bearing);
        // The flag is written as one byte, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (hasBearing ? 1 : 0));
    }

    public static final Parcelable.Creator CREATOR = new SearchResultCreator();
}
