/*
 * Lets a BoundingBox cross an Android Parcel by writing its four edges as doubles and its srsId as
 * an int. The parcel constructor builds a new BoundingBox from those values in the same order.
 */
package com.miberen.mapapp.model

import unnamed.BoundingBox
import android.os.Parcel
import android.os.Parcelable

/**
 * A parcelable wrapper for a BoundingBox.
 * @param boundingBox The box to wrap
 */
class BoundingBoxParcelableWrapper(private val boundingBox: BoundingBox) : Parcelable {

    /**
     * Kotlin evaluates arguments left to right, so the reads follow the written order: north,
     * east, south, west, then srsId. The BoundingBox constructor must accept its parameters in
     * that order.
     */
    constructor(parcel: Parcel) : this(BoundingBox(parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readInt()))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        boundingBox.let {
            parcel.writeDouble(it.north)
            parcel.writeDouble(it.east)
            parcel.writeDouble(it.south)
            parcel.writeDouble(it.west)
            parcel.writeInt(it.srsId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that Parcelable
     * lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<BoundingBoxParcelableWrapper> {
        override fun createFromParcel(parcel: Parcel): BoundingBoxParcelableWrapper {
            return BoundingBoxParcelableWrapper(parcel)
        }

        override fun newArray(size: Int): Array<BoundingBoxParcelableWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
