/*
 * Represents one download or copy job: a source URL, a destination Uri, a title and a content-type
 * id, plus mutable state (download id, paused/hidden/cancelled flags and an optional
 * PendingIntent). The job can be passed between Android components as a Parcelable. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must always
 * be changed together. Equality, hashing and toString use only the five constructor values, so the
 * runtime state never affects identity.
 */
package com.miberen.mapapp.download

import util.ParcelUtils

import android.app.PendingIntent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Alternative to the DownloadManager.Request
 *
 */
class ARequest(
    val url: String,
    val destUri: Uri,
    val title: String,
    val contentTypeID: String,
    private val type: RequestType = RequestType.Download
) : Parcelable {

    /**
     * Starts at -1. Its setter is private, so in this class it only changes when the object is
     * restored from a parcel.
     */
    var downloadId: Long = -1
        private set

    var paused = false

    var hidden = false

    var cancelled = false

    var pendingIntent: PendingIntent? = null
        private set

    private var requestTime: Long = -1L

    /**
     * Reads the five constructor values in write order. The !! casts throw if the Uri comes back
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(Uri::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        RequestType.fromValue(parcel.readInt())
    ) {
        // The state fields follow the constructor values, in the same order in which writeToParcel
        // writes them.
        downloadId = parcel.readLong()
        paused = ParcelUtils.readBoolean(parcel)
        hidden = ParcelUtils.readBoolean(parcel)
        cancelled = ParcelUtils.readBoolean(parcel)
        // A null PendingIntent written by writeParcelable is read back as null.
        pendingIntent = parcel.readParcelable(PendingIntent::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeParcelable(destUri, 0)
        dest.writeString(title)
        dest.writeString(contentTypeID)
        // Writes the enum's explicit value rather than its ordinal; RequestType.fromValue maps it
        // back.
        dest.writeInt(type.value)
        dest.writeLong(downloadId)
        ParcelUtils.writeBoolean(dest, paused)
        ParcelUtils.writeBoolean(dest, hidden)
        ParcelUtils.writeBoolean(dest, cancelled)
        dest.writeParcelable(pendingIntent, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The id, flags, requestTime and pendingIntent are ignored. Two requests for the same URL,
     * destination, title, content type and type are therefore equal even when their download ids
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ARequest) return false

        if (url != other.url) return false
        if (destUri != other.destUri) return false
        if (title != other.title) return false
        if (contentTypeID != other.contentTypeID) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Hashes the same five fields that equals compares, which keeps the two consistent for
     * hash-based collections.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + destUri.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + contentTypeID.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "ARequest(url=$url, destUri=$destUri, title=$title, contentTypeID=$contentTypeID, type=$type)"
    }

    enum class RequestType(val value: Int) {

        Download(0),
        Copy(1);

        companion object RequestTypeParser {

            /**
             * Only a value equal to Copy.value (1) yields Copy. Every other value, including an
             * unknown one such as 5, falls back to Download.
             */
            fun fromValue(id: Int): RequestType {
                return if (id == Copy.value) {
                    Copy
                } else {
                    Download
                }
            }
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ARequest> {
        override fun createFromParcel(parcel: Parcel): ARequest {
            return ARequest(parcel)
        }

        override fun newArray(size: Int): Array<ARequest?> {
            return arrayOfNulls(size)
        }
    }
}
