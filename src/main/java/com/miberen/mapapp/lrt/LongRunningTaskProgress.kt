/*
 * Holds a processed count, a total and a message for a long-running task, and carries them across
 * process boundaries as a Parcel. The CREATOR rebuilds an instance through the protected Parcel
 * constructor.
 */
package com.miberen.mapapp.lrt

import android.os.Parcel
import android.os.Parcelable

/**
 * Progress class for a long-running task.
 *
 */
open class LongRunningTaskProgress : Parcelable {

    private var processed: Long = 0
    private var total: Long = 0
    private var message = ""

    /**
     * The values are read in the same order that writeToParcel writes them (processed, total, then
     * message), so both methods must change together. A null string read back becomes "".
     */
    protected constructor(parcel: Parcel) {
        processed = parcel.readLong()
        total = parcel.readLong()
        message = parcel.readString() ?: ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(processed)
        dest.writeLong(total)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The creator is a public static field, so the platform can reach it to unparcel a progress.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LongRunningTaskProgress> =
            object : Parcelable.Creator<LongRunningTaskProgress> {
                override fun createFromParcel(parcel: Parcel): LongRunningTaskProgress {
                    return LongRunningTaskProgress(parcel)
                }

                override fun newArray(size: Int): Array<LongRunningTaskProgress?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
