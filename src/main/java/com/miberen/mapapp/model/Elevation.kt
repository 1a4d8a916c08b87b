package com.miberen.mapapp.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A height above sea level in meters.
 * @param meters The distance above sea level in meters
 * @param source Where does the value come from.
 */
class Elevation(private val meters: Double, private val source: ElevationSource) : Parcelable {

    enum class ElevationSource {
        SRTMMiberen
    }

    /**
     * The source travels as its ordinal; adding constants is only safe at the end.
     */
    constructor(parcel: Parcel) : this(parcel.readDouble(), ElevationSource.values()[parcel.readInt()])

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(meters)
        parcel.writeInt(source.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Elevation> {
        override fun createFromParcel(parcel: Parcel): Elevation {
            return Elevation(parcel)
        }

        override fun newArray(size: Int): Array<Elevation?> {
            return arrayOfNulls(size)
        }
    }
}
