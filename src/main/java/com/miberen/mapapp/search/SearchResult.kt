/*
 * Holds one search hit: who found it, its name and coordinates, plus display and ranking fields
 * that callers fill in after construction. It can be passed between Android components as a
 * Parcelable. writeToParcel writes a fixed sequence of fields, and the private Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Equality and hashing depend only on
 * latitude and longitude.
 */
package com.miberen.mapapp.search

import unnamed.GeoPoint

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

import java.util.HashMap

/**
 * A single search result.
 */
open class SearchResult(
    val provider: String,
    val name: String,
    override val latitude: Double,
    override val longitude: Double,
    subtitle: String? = null
) : GeoPoint, Parcelable {

    /**
     * Set only through the constructor argument, which the parcel constructor also uses; outside
     * code can read it but not change it.
     */
    var subtitle: String? = subtitle
        private set

    val score: Float = 0f
    val timestamp: Long = 0
    val visible: Boolean = false
    val hidden: Boolean = false

    /**
     * Assigning any value, even 0, sets accuracySet to true, so callers can tell an explicit zero
     * from the default.
     */
    override var accuracy: Float = 0f
        set(value) {
            field = value
            accuracySet = true
        }
    var accuracySet: Boolean = false
        private set
    var type: Int = 0
    var address: String? = null
    @JvmField
    var category: String? = null
    var detail: String? = null
    var snippet: String? = null
    /**
     * Stays -1 until setRankAndSequence runs; apart from the parcel constructor, that is the only
     * place rank and sequence are set.
     */
    var sequence: Long = -1
        private set
    var rank: Int = 0
        private set

    @JvmField
    var order: Int = -1

    /** Results are grouped by this key: the provider that found them. */
    @JvmField
    val groupKey: String = provider
    @JvmField
    var itemType: Int = 0
    @JvmField
    var itemId: Long = 0
    @JvmField
    var distance: Float = 0f
    @JvmField
    var hasDistance: Boolean = false

    /**
     * A place name, e.g. POI etc.
     */
    var title: String = "Place Name"

    /**
     * Built on first access from the provider and the coordinates; since those are vals, the
     * cached Location never goes stale.
     */
    val location: Location by lazy {
        (Location(provider)).also {
            it.latitude = latitude
            it.longitude = longitude
        }
    }

    var url: String? = null

    @JvmField
    var label: String? = null

    // optional extras
    val extras = HashMap<Any, Any?>()

    fun setRankAndSequence(rank: Int, sequence: Long) {
        this.rank = rank
        this.sequence = sequence
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one must be
     * mirrored in the other. Fields that are not parcelled, such as title, label, order, distance
     * and itemId, come back at their defaults.
     */
    private constructor(parcel: Parcel) : this(
        provider = parcel.readString()!!,
        name = parcel.readString()!!,
        latitude = parcel.readDouble(),
        longitude = parcel.readDouble(),
        subtitle = parcel.readString()
    ) {
        val accuracyWasSet = parcel.readInt() > 0
        accuracy = parcel.readFloat()
        // the accuracy setter marks the accuracy as set, so restore the parcelled flag
        accuracySet = accuracyWasSet
        rank = parcel.readInt()
        sequence = parcel.readLong()
        type = parcel.readInt()
        address = parcel.readString()
        category = parcel.readString()
        detail = parcel.readString()
        snippet = parcel.readString()
        url = parcel.readString()
        // Map keys and values must be types Parcel can handle, because writeToParcel passes this
        // map to writeMap.
        parcel.readMap(extras, SearchResult::class.java.classLoader)
    }

    /**
     * Two results at the same coordinates compare equal even when their names or providers differ.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is SearchResult
                && latitude == other.latitude
                && longitude == other.longitude
    }

    /**
     * Uses only latitude and longitude, the fields that equals compares; adding 0.0 maps -0.0 to
     * 0.0, which equals treats as the same coordinate.
     */
    override fun hashCode(): Int {
        return 31 * (latitude + 0.0).hashCode() + (longitude + 0.0).hashCode()
    }

    override fun toString(): String {
        return "$name, $provider"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(provider)
        writeString(name)
        writeDouble(latitude)
        writeDouble(longitude)
        writeString(subtitle)
        // The flag is written before the float so the reader can restore accuracySet after the
        // accuracy setter has forced it to true.
        writeInt(if (accuracySet) 1 else 0)
        writeFloat(accuracy)
        writeInt(rank)
        writeLong(sequence)
        writeInt(type)
        writeString(address)
        writeString(category)
        writeString(detail)
        writeString(snippet)
        writeString(url)
        writeMap(extras)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchResult> {
            override fun createFromParcel(parcel: Parcel) = SearchResult(parcel)
            override fun newArray(size: Int): Array<SearchResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
