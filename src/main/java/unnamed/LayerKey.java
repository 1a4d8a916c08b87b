/*
 * A value key for layers that can pass through a Parcel. equals and hashCode both use the id and
 * the nullable UUID, and the parcel stores the UUID as text.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.TiledMapLayer;

import java.util.UUID;

/** Names a map layer: its row id and, where it has one, its UUID. */
public final class LayerKey implements Parcelable {
    public final long id;
    public final UUID uuid;

    public LayerKey(long id, UUID uuid) {
        this.id = id;
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LayerKey)) {
            return false;
        }
        LayerKey k = (LayerKey) o;
        // Two keys match only when their ids are equal and both UUIDs are null or both are equal.
        return id == k.id && (uuid == null ? k.uuid == null : uuid.equals(k.uuid));
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id) * 31 + (uuid == null ? 0 : uuid.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // A null UUID is written as a null string, which createFromParcel turns back into null.
        dest.writeString(uuid == null ? null : uuid.toString());
    }

    public static final Creator<LayerKey> CREATOR = new Creator<LayerKey>() {
        @Override
        public LayerKey createFromParcel(Parcel in) {
            long id = in.readLong();
            String uuid = in.readString();
            return new LayerKey(id, uuid == null ? null : UUID.fromString(uuid));
        }

        @Override
        public LayerKey[] newArray(int size) {
            return new LayerKey[size];
        }
    };

    /** The key of a layer: its id and its uuid when it has one. */
    public static LayerKey fromLayer(TiledMapLayer layer) {
        // UUID.fromString throws IllegalArgumentException when the layer's uuid text is not a
        // valid UUID.
        return new LayerKey(layer.id, layer.uuid == null ? null : UUID.fromString(layer.uuid));
    }
}
