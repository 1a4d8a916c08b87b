package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parsed position: latitude and longitude on WGS84, with the address found for it and the name
 * of the reference system it was entered in, when known.
 */
public final class GeoCoordinate implements Parcelable {
    public double lat;
    public double lon;
    public String address;
    public String crsName;
    /** The place's name, when a lookup found one. */
    public String name;

    public GeoCoordinate() {
    }

    public GeoCoordinate(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public GeoCoordinate(CornerPoint point) {
        // CornerPoint's y becomes latitude and x becomes longitude.
        this(point.y, point.x);
    }

    /** The distance from the location to this point, as the app writes distances. */
    public String formatDistance(android.content.Context context, android.location.Location from) {
        float[] metres = new float[1];
        // distanceBetween writes the distance in metres into metres[0]; the array needs at least
        // one element.
        android.location.Location.distanceBetween(from.getLatitude(), from.getLongitude(), lat, lon, metres);
        // The float widens to double and selects the distance overload.
        return FormatUtils.formatDistance(metres[0], false, null).format(context, DistanceUnit.NORMAL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match createFromParcel: lat, lon, address, crsName, name.
        out.writeDouble(lat);
        out.writeDouble(lon);
        out.writeString(address);
        out.writeString(crsName);
        out.writeString(name);
    }

    public static final Creator<GeoCoordinate> CREATOR = new Creator<GeoCoordinate>() {
        @Override
        public GeoCoordinate createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first double read is the latitude.
            GeoCoordinate c = new GeoCoordinate(in.readDouble(), in.readDouble());
            c.address = in.readString();
            c.crsName = in.readString();
            c.name = in.readString();
            return c;
        }

        @Override
        public GeoCoordinate[] newArray(int size) {
            return new GeoCoordinate[size];
        }
    };
}
