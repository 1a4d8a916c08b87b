/*
 * Carries an action kind, a label and a payload through an Android Parcel. The parcel constructor
 * reads the fields in the same order that writeToParcel writes them, and CREATOR rebuilds
 * instances from parcels.
 */
package com.miberen.mapapp.messages

import android.os.Parcel
import android.os.Parcelable

class Action(parcel: Parcel) : Parcelable {

    enum class ActionKind(private val text: String) {
        Href("HREF"), Activity("Activity"), Update("Update")
    }

    private val kind: ActionKind
    private val label: String
    private val payload: String

    init {
        // The kind travels as its enum ordinal. Reordering the ActionKind entries therefore
        // changes how written parcels decode, and an out-of-range int throws.
        kind = ActionKind.values()[parcel.readInt()]
        // The double-bang throws if a null string was read.
        label = parcel.readString()!!
        payload = parcel.readString()!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(kind.ordinal)
        dest.writeString(label)
        dest.writeString(payload)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
            override fun createFromParcel(parcel: Parcel): Action {
                return Action(parcel)
            }

            override fun newArray(size: Int): Array<Action?> {
                return arrayOfNulls(size)
            }
        }
    }
}
