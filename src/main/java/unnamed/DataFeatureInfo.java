/*
 * Carries a tapped feature's position, texts and properties between screens as a Parcelable.
 * writeToParcel and the private Parcel constructor must read and write the same fields in the same
 * order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/** A tapped shape feature: where it is, its title, description and properties. */
public final class DataFeatureInfo implements Parcelable {
    public GeoPoint2 position;
    public String title;
    public String description;
    public HashMap<String, String> properties;

    public DataFeatureInfo(Feature feature, GeoPoint2 position) {
        this.position = position;
        this.title = feature.title;
        this.description = feature.description;
        // The feature's map is assigned by reference, not copied.
        this.properties = feature.properties;
    }

    private DataFeatureInfo(Parcel in) {
        // A 0/1 flag comes first because position may be null. Java evaluates arguments left to
        // right, so latitude and longitude are read in the order they were written.
        position = in.readInt() != 0 ? new GeoPoint2(in.readDouble(), in.readDouble()) : null;
        title = in.readString();
        description = in.readString();
        // The map travels as one Serializable, and the cast back is unchecked.
        properties = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(position != null ? 1 : 0);
        if (position != null) {
            out.writeDouble(position.getLatitude());
            out.writeDouble(position.getLongitude());
        }
        out.writeString(title);
        out.writeString(description);
        out.writeSerializable(properties);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel.
     */
    public static final Creator<DataFeatureInfo> CREATOR = new Creator<DataFeatureInfo>() {
        @Override
        public DataFeatureInfo createFromParcel(Parcel in) {
            return new DataFeatureInfo(in);
        }

        @Override
        public DataFeatureInfo[] newArray(int size) {
            return new DataFeatureInfo[size];
        }
    };
}
