package de.miberen.tilemapview;

import android.os.Parcel;
import android.os.Parcelable;

final class TileCacheInfoCreator implements Parcelable.Creator<TileCacheInfo> {
    @Override
    public TileCacheInfo createFromParcel(Parcel source) {
        // The Parcel constructor must read the fields in the order they were written.
        return new TileCacheInfo(source);
    }

    @Override
    public TileCacheInfo[] newArray(int size) {
        return new TileCacheInfo[size];
    }
}
