/*
 * Holds estimated-arrival data (start and end times, a validity flag and an accuracy grade) and
 * lets it be passed in a Parcel.
 */
package com.miberen.mapapp

import android.os.Parcel
import android.os.Parcelable

class ETAInfo() : Parcelable {

    enum class Accuracy {
        NORMAL, LOW, INACCURATE
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: the validity byte, then start
     * time, then end time.
     */
    constructor(parcel: Parcel) : this() {
        isValid = parcel.readByte() != 0.toByte()
        startTime = parcel.readLong()
        endTime = parcel.readLong()
    }


    /**
     * Accuracy is not written to the parcel, so an instance rebuilt from one always has
     * INACCURATE.
     */
    var accuracy: Accuracy = Accuracy.INACCURATE
    /**
     * Both times start at -1 until they are set.
     */
    var startTime: Long = -1L
    var endTime: Long = -1L
    var isValid: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isValid) 1 else 0)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ETAInfo> {
        override fun createFromParcel(parcel: Parcel): ETAInfo {
            return ETAInfo(parcel)
        }

        override fun newArray(size: Int): Array<ETAInfo?> {
            return arrayOfNulls(size)
        }
    }

}
