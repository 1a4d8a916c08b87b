package unnamed;

import android.os.Parcel;

/** The request written into a service call's parcel. */
public interface RequestPayload {
    /**
     * Same signature as Parcelable's method, but an implementer need not be a Parcelable.
     */
    void writeToParcel(Parcel dest, int flags);
}
