/*
 * A parcelable progress state that appends one extra integer after the fields written by
 * LongRunningTaskProgress.
 */
package com.miberen.mapapp.lrt

import android.os.Parcel
import android.os.Parcelable

open class CurrentState : LongRunningTaskProgress {

    private var extra = 0

    protected constructor(parcel: Parcel) : super(parcel) {
        // This read must come after the superclass fields, matching the order writeToParcel uses,
        // or every later field read from the parcel shifts.
        extra = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(extra)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentState> = object : Parcelable.Creator<CurrentState> {
            override fun createFromParcel(parcel: Parcel): CurrentState {
                return CurrentState(parcel)
            }

            override fun newArray(size: Int): Array<CurrentState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
