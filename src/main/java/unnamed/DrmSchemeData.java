/*
 * Parcelable value that holds one DRM scheme's UUID, an optional license server URL, a normalized
 * MIME type and raw data. Equality compares all four fields, comparing the byte array by content,
 * and hashCode is computed once and then cached. writeToParcel writes the UUID as two longs
 * followed by the URL, the MIME type and the data. The Parcel constructor reads them back in that
 * same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class DrmSchemeData implements Parcelable {
    public static final Parcelable.Creator<DrmSchemeData> CREATOR = new TaggedParcelCreator((byte) 11);

    /** The mime type of {@link #data}. */
    public final String mimeType;
    /** The scheme specific data. */
    public final byte[] data;
    /** The license server URL. */
    public final String licenseServerUrl;
    /** The {@link UUID} of the protection scheme. */
    public final UUID uuid;

    /**
     * Zero means not yet computed, so a hash that really equals 0 is recomputed on every call.
     */
    public int cachedHash;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DrmSchemeData)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        DrmSchemeData drmSchemeData = (DrmSchemeData) obj;
        return Objects.equals(this.licenseServerUrl, drmSchemeData.licenseServerUrl)
                && Objects.equals(this.mimeType, drmSchemeData.mimeType)
                && Objects.equals(this.uuid, drmSchemeData.uuid)
                && Arrays.equals(this.data, drmSchemeData.data);
    }

    @Override
    public final int hashCode() {
        // Folds in the UUID, then the URL (0 when null), then the MIME type, each step multiplied
        // by 31. The data array's content hash is added at the end.
        if (this.cachedHash == 0) {
            int hash =
                    this.uuid.hashCode() * 31;
            String url = this.licenseServerUrl;
            int combined = StringFormatter.hashWith((hash + (url == null ? 0 : url.hashCode())) * 31, 31, this.mimeType);
            this.cachedHash = Arrays.hashCode(this.data) + combined;
            return this.cachedHash;
        }
        return this.cachedHash;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.uuid.getMostSignificantBits());
        parcel.writeLong(this.uuid.getLeastSignificantBits());
        parcel.writeString(this.licenseServerUrl);
        parcel.writeString(this.mimeType);
        parcel.writeByteArray(this.data);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; changing only one side
     * breaks the round trip.
     */
    public DrmSchemeData(Parcel parcel) {
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.licenseServerUrl = parcel.readString();
        String string = parcel.readString();
        int sdk = Platform.sdkLevel;
        this.mimeType = string;
        this.data = parcel.createByteArray();
    }

    /**
     * The UUID must be non-null. The URL is left null, and the given name goes through
     * MimeTypeUtil.normalize to become the MIME type.
     */
    public DrmSchemeData(UUID uuid, String name, byte[] data) {
        this.uuid = Objects.requireNonNull(uuid);
        this.licenseServerUrl = null;
        this.mimeType = MimeTypeUtil.normalize(name);
        this.data = data;
    }
}
