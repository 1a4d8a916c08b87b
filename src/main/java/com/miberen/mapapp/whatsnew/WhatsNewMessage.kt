/*
 * A Parcelable message passed between the 'What's new?' screens; title and date are derived from
 * the raw fields on each call.
 */
package com.miberen.mapapp.whatsnew

import android.os.Parcel
import android.os.Parcelable
import format.DateUtils

/**
 * One 'What's new?' message: its markdown text, time and state (0 unread, 1 read, 2 hidden).
 */
class WhatsNewMessage(val id: Long, val time: Long, val state: Int, val text: String) : Parcelable {

    fun date(): String = DateUtils.formatDate(time)

    /** The first non-blank line of the text, without heading marks. */
    fun title(): String = text.lineSequence().firstOrNull { it.isNotBlank() }?.trim()?.trimStart('#')?.trim() ?: ""

    fun content(): String = text

    /**
     * Only state 0 counts as unread; read (1) and hidden (2) both give false.
     */
    fun isUnread(): Boolean = state == 0

    /**
     * Fields are written as id, time, state, text; createFromParcel reads them back in exactly
     * this order, so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(time)
        dest.writeInt(state)
        dest.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WhatsNewMessage> = object : Parcelable.Creator<WhatsNewMessage> {
            override fun createFromParcel(parcel: Parcel) =
                WhatsNewMessage(parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readString() ?: "")

            override fun newArray(size: Int): Array<WhatsNewMessage?> = arrayOfNulls(size)
        }
    }
}
