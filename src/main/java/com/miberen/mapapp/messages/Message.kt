/*
 * Holds a dated message with an optional title, body and Action, and moves it through an Android
 * Parcel. writeToParcel writes the timestamp, the date, the title, the body and a 1/0 flag, and
 * the parcel constructor reads them back in that same order. Every setter is private, so the
 * fields change only inside this class, which here means only in the parcel constructor.
 */
package com.miberen.mapapp.messages

import android.os.Parcel
import android.os.Parcelable
import format.DateUtils

open class Message : Parcelable {

    /**
     * Both the timestamp and the date start at -1, and the parcel constructor overwrites them.
     */
    var timestamp = -1.toLong()
        private set
    var date = -1.toLong()
        private set
    /**
     * Visible is neither written to nor read from the parcel, so a message rebuilt from a parcel
     * keeps true.
     */
    var visible = true
        private set
    var title: String? = null
        private set
    var body: String? = null
        private set

    var action: Action? = null
        private set

    /**
     * Recomputed from date on every access, with no caching.
     */
    val formattedDate: String
        get() = DateUtils.formatDate(date)

    constructor(parcel: Parcel) {
        timestamp = parcel.readLong()
        date = parcel.readLong()

        title = parcel.readString()
        body = parcel.readString()

        // This mirrors the flag written in writeToParcel, because the action bytes follow only a
        // positive flag. The Action class loader lets the nested Parcelable be found.
        if (parcel.readInt() > 0)
            action = parcel.readParcelable(Action::class.java.classLoader)
    }

    override fun toString(): String {
        // Only the presence of an action is reported, not its contents.
        return "Date: $formattedDate\nTitle: $title\nBody: $body\nhasAction: ${action != null}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp)
        dest.writeLong(date)

        dest.writeString(title)
        dest.writeString(body)
        dest.writeInt(if (action != null) 1 else 0)
        // Written only when action is non-null, after the 1 flag; the reader reads it only on a 1 flag, so
        // nothing else may be appended after this value without matching the read side.
        if (action != null) dest.writeParcelable(action, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {
            override fun createFromParcel(parcel: Parcel): Message {
                return Message(parcel)
            }

            override fun newArray(size: Int): Array<Message?> {
                return arrayOfNulls(size)
            }
        }
    }
}
