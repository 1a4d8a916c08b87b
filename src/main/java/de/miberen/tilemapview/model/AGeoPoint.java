package de.miberen.tilemapview.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * AGeoPoint
 * <p/>
 * A geo point stored in micro degrees, with optional string extras.
 */
public class AGeoPoint implements Parcelable, GeoPointLike {

    /**
     * Coordinates are held as integer micro degrees, so 52.5 degrees is stored as 52500000 and
     * precision is limited to one millionth of a degree.
     */
    private int latitudeE6;
    private int longitudeE6;
    /**
     * Despite its name this field holds the altitude value; it is set through setAltitude and read
     * back through getAltitude.
     */
    private float bearing;

    private HashMap extras;

    /**
     * [Description] Default Constructor
     */
    public AGeoPoint() {
        this(0, 0);
    }

    /**
     * [Description] Constructor for field-init
     *
     * @param aLatE6 latitude in micro degrees
     * @param aLonE6 longitude in micro degrees
     */
    public AGeoPoint(int aLatE6, int aLonE6) {
        latitudeE6 = aLatE6;
        longitudeE6 = aLonE6;
    }

    /**
     * This is used by the CREATOR field during parceling
     *
     * @param in
     */
    AGeoPoint(Parcel in) {
        // The read order must match writeToParcel exactly: latitude, longitude, then a bundle. The
        // altitude field is not parceled, so it reads back as 0.
        this.latitudeE6 = in.readInt();
        this.longitudeE6 = in.readInt();

        Bundle b = in.readBundle();
        // A null bundle leaves extras null, which matches a writer that had no extras.
        if (b != null) {
            extras = new HashMap();
            for (String key : b.keySet()) {
                extras.put(key, b.getString(key));
            }
        }
    }

    /**
     * [Description] Converts micro to degrees
     *
     * @param micro
     * @return degrees
     */
    public static final double microToDegrees(int micro) {
        return micro / 1E6;
    }

    /**
     * [Description] Converts degrees to micro
     *
     * @param degrees
     * @return micro
     */
    public static final int degreesToMicro(double degrees) {
        // The cast truncates toward zero rather than rounding, so 1.0000009 degrees becomes
        // 1000000 and the trailing 0.9 micro degree is dropped.
        return (int) (degrees * 1E6);
    }

    /**
     * [Description] Returns a GeoPoint with the given coordinates in degrees
     *
     * @param degreesLat
     * @param degreesLon
     * @return a AGeoPoint
     */
    public static final AGeoPoint fromDegrees(double degreesLat, double degreesLon) {
        return new AGeoPoint(
                (int) (degreesLat * 1E6),
                (int) (degreesLon * 1E6)
        );
    }

    /**
     * [Description] Default Getter
     *
     * @return value of the field
     */
    public final int getLatitudeE6() {
        return latitudeE6;
    }

    public String getExtra(String key){
        // Extras are read back as strings, and a point without extras returns null for any key.
        return extras == null ? null  : (String) extras.get(key);
    }

    /**
     * [Description] Sets the coordinates given in degrees
     *
     * @param degreesLat
     * @param degreesLon
     */
    public void setCoordinates(double degreesLat, double degreesLon) {
        latitudeE6 = degreesToMicro(degreesLat);
        longitudeE6 = degreesToMicro(degreesLon);
    }

    @Override
    public void setAltitude(float bearing) {
        this.bearing = bearing;
    }

    public void copyExtras(AGeoPoint that){
        if (that != null && that.extras != null){
            // The map is copied shallowly. Later puts on either point do not affect the other, but
            // both share the same value objects.
            this.extras = (HashMap) that.extras.clone();
        }
    }

    public void putExtra(String key, String value){
        if (extras == null) extras = new HashMap();
        extras.put(key, value);
    }

    /**
     * [Description] Calculates square of distance between two points. This is much faster than
     * distance between two GeoPoints and can be used for many operations instead.
     *
     * @param aGeoPoint2
     * @return square of distance between two points
     */
    public final double squaredDistanceTo(AGeoPoint aGeoPoint2) {
        // The products use double arithmetic, so large differences do not overflow the result.
        return
                (double) (latitudeE6 - aGeoPoint2.latitudeE6) *
                        (latitudeE6 - aGeoPoint2.latitudeE6) +
                        (double) (longitudeE6 - aGeoPoint2.longitudeE6) *
                                (longitudeE6 - aGeoPoint2.longitudeE6);
    }

    /**
     * [Description] Default Getter
     *
     * @return long longitudeE6
     */
    public final int getLongitudeE6() {
        return longitudeE6;
    }

    /**
     * [Description] Multiplies the coordinates by the given factor and returns the result
     * as a new point.
     *
     * @param aFactor
     * @return scaled GeoPoint
     */
    public final AGeoPoint scaled(double aFactor) {
        return new AGeoPoint(
                (int) (latitudeE6 * aFactor),
                (int) (longitudeE6 * aFactor)
        );
    }

    /**
     * [Description] returns the latitude in degrees
     *
     * @return long degreesLat
     */
    @Override
    public final double getLatitude() {
        return microToDegrees(latitudeE6);
    }

    // spherical law of cosines, result in meters
    public final double greatCircleDistance(double degreesLatTo, double degreesLonTo) {
        // 0.017453292519943295 is pi/180, the factor that converts degrees to radians.
        double radLatFrom = 0.017453292519943295 * ((double) latitudeE6 / 1E6);
        double radLonFrom = 0.017453292519943295 * ((double) longitudeE6 / 1E6);
        double radLatTo = 0.017453292519943295 * degreesLatTo;
        double radLonTo = 0.017453292519943295 * degreesLonTo;
        double cosLatFrom = Math.cos(radLatFrom);
        double cosLatTo = Math.cos(radLatTo);
        // The terms t1 + t2 expand cos(latFrom)*cos(latTo)*cos(lonFrom - lonTo) through the cosine
        // difference identity.
        double t1 = Math.cos(radLonFrom) * cosLatFrom * cosLatTo * Math.cos(radLonTo);
        double t2 = Math.sin(radLonFrom) * cosLatFrom * cosLatTo * Math.sin(radLonTo);
        // For nearly identical points, rounding can push the acos argument slightly above 1, so it
        // is capped at 1. The radius 6378140 m is an equatorial Earth radius.
        return Math.acos(Math.min(1D, Math.sin(radLatFrom) * Math.sin(radLatTo) + (t2 + t1))) * 6378140D;
    }

    public final double greatCircleDistance(AGeoPoint pt) {
        return greatCircleDistance(pt.getLatitude(), pt.getLongitude());
    }

    /**
     * [Description] returns the longitude in degrees
     *
     * @return double degreesLon
     */
    @Override
    public final double getLongitude() {
        return microToDegrees(longitudeE6);
    }

    /**
     * [Description] Calculates the bearing angle to another given GeoPoint
     *
     * @param latitude
     * @param longitude
     * @return bearing in degrees from this pointing to the given position
     */
    public final int initialBearing(double latitude, double longitude) {
        // The angles are narrowed to float here, which loses precision for small separations
        // before the trigonometry runs.
        float lat1 = (float) ((latitudeE6 / 1E6) * 0.017453292519943295);
        float lon1 = (float) ((longitudeE6 / 1E6) * 0.017453292519943295);
        float lat2 = (float) (latitude * 0.017453292519943295);
        float lon2 = (float) (longitude * 0.017453292519943295);
        float dLon = lon2 - lon1;

        // y = sin(an-ae) * cos(k2)
        double y = Math.sin(dLon) * Math.cos(lat2);

        // x = cos(k1)*sin(k2) - sin(k1)*cos(k2)*cos(an-ae)
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);

        // tan(o) = y/x
        double bearing = Math.atan2(y, x);

        // 57.29577951308232 is 180/pi. The result lies in -180..180 and is truncated toward zero,
        // so it is not normalized to 0..360.
        bearing = bearing * 57.29577951308232;
        return (int) bearing;
    }

    /**
     * [Description] Calculates the bearing angle to another given GeoPoint
     *
     * @param aGeoPoint2
     * @return bearing from this pointing to aGeoPoint2
     */
    public final int initialBearing(AGeoPoint aGeoPoint2) {
        return initialBearing(aGeoPoint2.getLatitude(), aGeoPoint2.getLongitude());
    }

    /**
     * [Description] Describes the contents of the Parcelable
     *
     * @return int contents flag. Should be 0 in this case
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * [Description] Default Getter
     *
     * @return Float the bearing
     */
    @Override
    public float getAltitude() {
        return bearing;
    }

    /**
     * [Description] Does a dot product calculation on two coordinates
     *
     * @param aGeoPoint
     * @return Float
     */
    public final float dot(AGeoPoint aGeoPoint) {
        // This is a long multiply, so realistic micro degree values do not overflow before the
        // sum is widened to float.
        return ((long) latitudeE6 * aGeoPoint.latitudeE6) + ((long) longitudeE6 * aGeoPoint.longitudeE6);
    }

    @Override
    public boolean equals(Object that) {
        if (that instanceof AGeoPoint) {
            AGeoPoint thatGP = (AGeoPoint) that;
            // Equality compares coordinates only; altitude and extras are ignored. hashCode is
            // overridden to match.
            return this.latitudeE6 == thatGP.latitudeE6 && this.longitudeE6 == thatGP.longitudeE6;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * latitudeE6 + longitudeE6;
    }

    /**
     * [Description] Subtracts another GeoPoint from this and returns the result as new GP
     *
     * @param aGeoPoint
     * @return AGeoPoint
     */
    public final AGeoPoint minus(AGeoPoint aGeoPoint) {
        return new AGeoPoint(
                latitudeE6 - aGeoPoint.latitudeE6,
                longitudeE6 - aGeoPoint.longitudeE6
        );
    }

    /**
     * Returns a String representation of this AGeoPoint
     *
     * @return String
     */
    @Override
    public String toString() {
        return "lat: " + latitudeE6 + ", lon: " + longitudeE6;
    }

    /**
     * This is used by the CREATOR to write/ read the data during parceling.
     *
     * @param dest
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(latitudeE6);
        dest.writeInt(longitudeE6);

        if (extras != null){
            Bundle b = new Bundle();
            // The raw map is cast to String entries. A non-String value put into extras would fail
            // with ClassCastException here.
            Set<Map.Entry<String, String>> entries = (Set) extras.entrySet();
            for (Map.Entry<String, String> es : entries){
                b.putString(es.getKey(), (String)es.getValue());
            }
            dest.writeBundle(b);
        } else {
            // the reader always expects a bundle entry
            dest.writeBundle(null);
        }
    }

    public static final Parcelable.Creator CREATOR = new AGeoPointCreator();

    static final class AGeoPointCreator implements Parcelable.Creator<AGeoPoint> {
        @Override
        public AGeoPoint createFromParcel(Parcel in) {
            return new AGeoPoint(in);
        }

        @Override
        public AGeoPoint[] newArray(int size) {
            return new AGeoPoint[size];
        }
    }
}
