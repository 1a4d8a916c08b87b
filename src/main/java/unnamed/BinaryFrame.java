/*
 * Metadata frame made of an id string and a raw byte payload that travels through a Parcel.
 * writeToParcel writes the id, then the bytes, and the Parcel constructor reads them back in that
 * same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BinaryFrame extends MetadataFrame {
    public static final Parcelable.Creator<BinaryFrame> CREATOR = new TypedParcelCreator((byte) 25);
    public final byte[] data;

    public BinaryFrame(Parcel parcel) {
        super(parcel.readString());
        int sdkLevel = PlatformUtil.sdkLevel;
        this.data = parcel.createByteArray();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BinaryFrame.class != obj.getClass()) {
            return false;
        }
        BinaryFrame binaryFrame = (BinaryFrame) obj;
        // Arrays.equals compares the payload by content, so two frames with equal bytes in
        // separate arrays are equal.
        if (!this.id.equals(binaryFrame.id) || !Arrays.equals(this.data, binaryFrame.data)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 527 is 17*31; for example, an id hashing to 0 with an empty payload (array hash 1) gives
        // 16337 + 1 = 16338.
        return ((this.id.hashCode() + 527) * 31) + Arrays.hashCode(this.data);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor, which reads the string first and then the
        // byte array.
        parcel.writeString(this.id);
        parcel.writeByteArray(this.data);
    }

    public BinaryFrame(String str, byte[] bArr) {
        super(str);
        this.data = bArr;
    }
}
