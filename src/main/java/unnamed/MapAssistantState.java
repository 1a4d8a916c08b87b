/*
 * Holds the add-map assistant's working state (picked uri, file info, detected map kind, copy
 * target and working file) and flattens it into a Parcel and back so it survives recreation.
 * writeToParcel and the Parcel constructor must write and read the same values in the same order,
 * and CREATOR is what the platform calls to rebuild an instance.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * What the add-map assistant knows of the file it handles: the picked uri and file info, the
 * map format found, the file it was copied to and the probed map info; kept across recreation.
 */
public final class MapAssistantState implements Parcelable {
    public Uri uri;
    public FileInfo fileInfo;
    public FileKind mapFileKind = FileKind.UNKNOWN;
    public File destFile;
    public File file;
    /**
     * Not written to the parcel, so a restored state always has this null.
     */
    public FileHeader info;

    public MapAssistantState() {
    }

    /**
     * Reads back exactly the sequence writeToParcel wrote; adding a field means changing both in
     * step.
     */
    MapAssistantState(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        String name = in.readString();
        long size = in.readLong();
        String path = in.readString();
        // A null name marks "no file info", so the size and path read with it are dropped.
        fileInfo = name != null ? new FileInfo(name, size, path) : null;
        // Restored by ordinal, so reordering FileKind's constants would restore a different kind
        // from a saved state.
        mapFileKind = FileKind.values()[in.readInt()];
        String dest = in.readString();
        destFile = dest != null ? new File(dest) : null;
        String f = in.readString();
        file = f != null ? new File(f) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(fileInfo != null ? fileInfo.name : null);
        // When there is no file info, -1 holds the slot so the reads that follow stay aligned.
        dest.writeLong(fileInfo != null ? fileInfo.size : -1L);
        dest.writeString(fileInfo != null ? fileInfo.path : null);
        dest.writeInt(mapFileKind.ordinal());
        dest.writeString(destFile != null ? destFile.getAbsolutePath() : null);
        dest.writeString(file != null ? file.getAbsolutePath() : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapAssistantState> CREATOR = new Creator<MapAssistantState>() {
        @Override
        public MapAssistantState createFromParcel(Parcel in) {
            return new MapAssistantState(in);
        }

        @Override
        public MapAssistantState[] newArray(int size) {
            return new MapAssistantState[size];
        }
    };
}
