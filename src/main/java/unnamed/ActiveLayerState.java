package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.model.BBox84;

/**
 * A layer added or updated elsewhere, waiting for the map: with both a title and a message the
 * map asks first (the state travels in the dialog's return data as "layer_info").
 */
public final class ActiveLayerState implements Parcelable {
    public final long layerId;
    public final boolean isOverlay;
    public final String title;
    public final String message;
    /**
     * Not final, so it can be replaced after construction. It may be null, since writeParcelable
     * accepts null.
     */
    public BBox84 bbox;

    public ActiveLayerState(long layerId, boolean isOverlay, String title, String message, BBox84 bbox) {
        this.layerId = layerId;
        this.isOverlay = isOverlay;
        this.title = title;
        this.message = message;
        this.bbox = bbox;
    }

    /**
     * Only the key's id is kept.
     */
    public ActiveLayerState(LayerKey key, boolean isOverlay, String title, String message, BBox84 bbox) {
        this(key.id, isOverlay, title, message, bbox);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing one order without the other
     * corrupts every field after the change.
     */
    ActiveLayerState(Parcel in) {
        this(in.readLong(), in.readByte() != 0, in.readString(), in.readString(),
                in.readParcelable(BBox84.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(layerId);
        // Written as a byte, because Parcel has no boolean read here; any nonzero byte reads back
        // as true.
        dest.writeByte((byte) (isOverlay ? 1 : 0));
        dest.writeString(title);
        dest.writeString(message);
        dest.writeParcelable(bbox, flags);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so there are no content flags.
        return 0;
    }

    public static final Creator<ActiveLayerState> CREATOR = new Creator<ActiveLayerState>() {
        @Override
        public ActiveLayerState createFromParcel(Parcel in) {
            return new ActiveLayerState(in);
        }

        @Override
        public ActiveLayerState[] newArray(int size) {
            return new ActiveLayerState[size];
        }
    };
}
