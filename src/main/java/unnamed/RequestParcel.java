/*
 * Carries a Bundle across a Parcel. writeToParcel writes only the bundle, and CREATOR reads it
 * back into a new RequestParcel, so a round trip keeps nothing but extras.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The parameters a ResultCallback call sends along, as a bundle. */
public class RequestParcel implements Parcelable {
    public static final Creator<RequestParcel> CREATOR = new Creator<RequestParcel>() {
        @Override
        public RequestParcel createFromParcel(Parcel in) {
            // This class's loader lets the bundle rebuild Parcelable values of app classes.
            return new RequestParcel(in.readBundle(RequestParcel.class.getClassLoader()));
        }

        @Override
        public RequestParcel[] newArray(int size) {
            return new RequestParcel[size];
        }
    };

    public final Bundle extras;

    public RequestParcel(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(extras);
    }
}
