/*
 * Writes values into a Parcel in a fixed layout and checks that a read used all the data: booleans
 * as one int, nullable parcelables behind an int presence flag, interfaces as their binder. A
 * reader must take the values in the same order and form as they were written.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reading and writing values of binder calls and parcels.
 */
public final class ParcelUtils {
    public static final ClassLoader classLoader = ParcelUtils.class.getClassLoader();

    private ParcelUtils() {
    }

    /**
     * true goes out as 1 and false as 0. readBoolean treats any non-zero int as true, so a 2 also
     * reads as true.
     */
    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    /** A presence flag (0 or 1), then the value. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        // The 0 flag alone stands for null, so the reader must check the flag before reading a
        // value.
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeBundle(Parcel parcel, Bundle value) {
        writeParcelable(parcel, value);
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        // A null interface is written as a null binder, with no asBinder call.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** All of the call's data must have been read. */
    public static void verifyRead(Parcel parcel) {
        // dataAvail counts the bytes from the read position to the end. Any left over means fewer
        // values were read than were written.
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
