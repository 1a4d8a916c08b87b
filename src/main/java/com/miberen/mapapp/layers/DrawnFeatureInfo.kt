package com.miberen.mapapp.layers

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.miberen.mapapp.model.AGeoPoint

import geodata.FeatureKind

/**
 * Holder for basic drawable feature information.
 *
 */
open class DrawnFeatureInfo(val featureId: Long, val type: FeatureKind) : Parcelable {

    private var location: AGeoPoint? = null

    /**
     * Stores a copy rather than the caller's point, so later changes to the argument do not affect
     * this info. A null argument leaves the current location unchanged.
     */
    fun setLocation(loc: AGeoPoint?) {
        loc?.let {
            location = AGeoPoint().also { p ->
                p.copyFrom(it)
            }
        }
    }

    /**
     * Try to get a meaningful label.
     * If there's none, return an empty String.
     */
    open fun getLabel(ctx: Context): String {
        return ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(featureId)
        parcel.writeInt(type.value)
        // A 1/0 flag marks whether a location follows, so the reader knows whether to read a
        // parcelable.
        parcel.writeInt(if (location != null) 1 else 0)
        location?.let {
            parcel.writeParcelable(it, 0)
        }
    }

    /**
     * Reads featureId, kind, then the location flag, matching the order in writeToParcel.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), FeatureKind.fromValue(parcel.readInt())) {
        if (parcel.readInt() > 0) {
            setLocation(parcel.readParcelable(AGeoPoint::class.java.classLoader))
        }
    }

    companion object {
        /**
         * Held in the companion so the framework finds it as a static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DrawnFeatureInfo> = DrawnFeatureInfoCreator()
    }
}
