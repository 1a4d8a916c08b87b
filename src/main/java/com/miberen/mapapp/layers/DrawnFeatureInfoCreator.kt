/*
 * Rebuilds DrawnFeatureInfo objects for the Android framework by delegating to the class's parcel
 * constructor, which reads fields in write order.
 */
package com.miberen.mapapp.layers

import android.os.Parcel
import android.os.Parcelable

class DrawnFeatureInfoCreator : Parcelable.Creator<DrawnFeatureInfo> {

    override fun createFromParcel(parcel: Parcel): DrawnFeatureInfo {
        return DrawnFeatureInfo(parcel)
    }

    override fun newArray(size: Int): Array<DrawnFeatureInfo?> {
        return arrayOfNulls(size)
    }
}
