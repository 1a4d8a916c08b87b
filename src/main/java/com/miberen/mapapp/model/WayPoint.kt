/*
 * Holds a named geographic point whose position, altitude and time are kept in a wrapped Android
 * Location, along with selection, order, category and description state. The other public
 * constructors delegate, directly or through another, to the eight-argument one, which builds the
 * Location; the GeoPoint getters then read straight from it. getGeoPoint builds an AGeoPoint on
 * first use and caches it. Equality and hashing combine the location with the inherited id, name
 * and flagged values plus description and category. The Parcelable write and read paths must keep
 * exactly the same field order.
 */
package com.miberen.mapapp.model

import unnamed.GeoPoint
import de.miberen.tilemapview.util.CoordinateUtils
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

/**
 * Represents a single point with a name and some of the attributes of the [Location]-object.
 */
open class WayPoint : BasePoint, GeoPoint,
    Parcelable {

    /**
     * The reference never changes after construction, but setPosition and setAltitude change the
     * Location it points to.
     */
    @JvmField
    val location: Location
    private var order = 0

    /**
     * Not written to the parcel and not part of equals, so a parcelled copy starts unselected.
     */
    private var selected = false
    @JvmField
    var description: String? = null
    /**
     * Filled by the first getGeoPoint call and reused after that.
     */
    private var cachedGeoPoint: AGeoPoint? = null
    /**
     * Part of equals and hashCode and written to the parcel.
     */
    private var category = 0

    private var index = -1

    /**
     * Uses id -1, no altitude and order -1.
     */
    constructor(name: String, lat: Double, lon: Double, time: Long) : this(
        -1L,
        name,
        lat,
        lon,
        0.0,
        false,
        time,
        -1
    )

    constructor(name: String, lat: Double, lon: Double, time: Long, order: Int) : this(
        -1L,
        name,
        lat,
        lon,
        0.0,
        false,
        time,
        order
    )

    /**
     * Passes withAltitude false, so the 0.0 altitude is never set on the Location.
     */
    constructor(id: Long, name: String, lat: Double, lon: Double, time: Long, order: Int) : this(
        id,
        name,
        lat,
        lon,
        0.0,
        false,
        time,
        order
    )

    /**
     * Goes through the seven-argument constructor, which turns on withAltitude, so this altitude
     * is kept.
     */
    constructor(name: String, lat: Double, lon: Double, alt: Double, time: Long) : this(
        -1L,
        name,
        lat,
        lon,
        alt,
        time,
        -1
    )

    constructor(id: Long, name: String, lat: Double, lon: Double, alt: Double, time: Long, order: Int) : this(
        id,
        name,
        lat,
        lon,
        alt,
        true,
        time,
        order
    )


    /**
     * Any altitude value given in [alt]
     * is only applied IF [withAltitude] is set to true. Otherwise
     * all altitude-related data is skipped.
     *
     * @param id The database ID.
     * @param name The name
     * @param lat The latitude
     * @param lon The longitude
     * @param alt The altitude
     * @param withAltitude If [alt] shall be used.
     * @param time The [Location.getTime]-value.
     * @param order The order.
     */
    constructor(
        id: Long,
        name: String,
        lat: Double,
        lon: Double,
        alt: Double,
        withAltitude: Boolean,
        time: Long,
        order: Int
    ) : super(id, name, false) {
        // The provider name is fixed for every point built through this constructor.
        val loc = Location("Geomark")
        // Coordinates are normalized here, whereas setPosition stores its values as given.
        loc.latitude = CoordinateUtils.normalizeLatitude(lat)
        loc.longitude = CoordinateUtils.normalizeLongitude(lon)
        // When this is skipped the Location reports no altitude, so hasAltitude() is false and the
        // altitude getter returns 0.
        if (withAltitude) {
            loc.altitude = alt
        }
        loc.time = time
        this.location = loc
        this.order = order
    }

    override val latitude: Double
        get() = location.latitude
    override val longitude: Double
        get() = location.longitude

    override fun hasAltitude(): Boolean {
        return location.hasAltitude()
    }

    override val altitude: Float
        get() = location.altitude.toFloat()

    /**
     * Always true, because every constructor sets a time on the Location.
     */
    override val hasTime: Boolean
        get() = true

    /**
     * Retrieve the point as a [AGeoPoint]-object.
     */
    fun getGeoPoint(): AGeoPoint {
        if (cachedGeoPoint == null) {
            val geoPoint = AGeoPoint(this.location.latitude, this.location.longitude)
            if (location.hasAltitude()) {
                // The altitude is assigned to accuracy, so the cached point carries it in the
                // accuracy slot.
                geoPoint.accuracy = this.location.altitude.toFloat()
            }

            // A blank name such as "  " adds no name extra.
            if (name.isNotBlank()) {
                geoPoint.putExtra("name", name)
            }

            cachedGeoPoint = geoPoint
        }
        return cachedGeoPoint!!
    }

    override val time: Long
        get() = location.time

    fun getLocation(): Location? {
        return location
    }

    fun getCategory(): Int {
        return category
    }

    fun isSelected(): Boolean {
        return selected
    }

    fun getOrder(): Int {
        return order
    }

    /**
     * Compare with another point based on the position.
     *
     * @param location The [Location]-object to compare.
     * @param positionOnly Take only the position into account (lat, lon).
     */
    private fun matchesLocation(location: Location?, positionOnly: Boolean): Boolean {
        if (location == null) {
            return false
        }

        // Uses exact double equality, so 48.1 and 48.1000001 do not match.
        var res = this.location.latitude == location.latitude && this.location.longitude == location.longitude

        if (!positionOnly) {
            res = res && this.location.time == location.time
        }
        return res
    }

    /**
     * Compares the position and time of this point to the other point.
     */
    fun isSamePosition(wayPoint: WayPoint?): Boolean {
        // Returns false for null. Because positionOnly is false, the time must also match.
        return wayPoint?.let { otherWp -> matchesLocation(otherWp.location, false) } ?: false
    }

    /**
     * On Location, setting the altitude also makes hasAltitude() return true.
     */
    open fun setAltitude(meters: Float) {
        location.altitude = meters.toDouble()
    }

    fun setPosition(latitude: Double, longitude: Double) {
        location.latitude = latitude
        location.longitude = longitude
    }

    /**
     * Set the category.
     */
    fun setCategory(category: Int) {
        this.category = category
    }

    fun setSelected(b: Boolean) {
        selected = b
    }

    fun setOrder(order: Int) {
        this.order = order
    }

    override fun equals(other: Any?): Boolean {
        // Returns early for null, another type or a location that is not equal. The remaining
        // fields are compared only after that.
        if (other == null || other !is WayPoint || location != other.location) return false

        return EqualsBuilder()
            .append(id, other.id)
            .append(name, other.name)
            .append(flagged, other.flagged)
            .append(description, other.description)
            .append(category, other.category)
            .isEquals
    }

    override fun hashCode(): Int {
        return HashCodeBuilder()
            .append(id)
            .append(location)
            .append(name)
            .append(flagged)
            .append(description)
            .append(category)
            .toHashCode()
    }

    override fun toString(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, name, flagged as 1 or 0, description, category, location, order, an extras flag
     * and then the map only if the flag is 1. The parcel constructor reads the values back in this
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeInt(if (flagged) 1 else 0)
        dest.writeString(description)
        dest.writeInt(category)
        dest.writeParcelable(location, 0)
        dest.writeInt(order)
        // This presence flag tells the reader whether a map follows, since a null map is not
        // written at all.
        dest.writeInt(if (extras != null) 1 else 0)
        extras?.let {
            dest.writeMap(it)
        }
    }

    /**
     * The first three reads feed the superclass constructor, and the order of the reads must match
     * writeToParcel.
     */
    protected constructor(parcel: Parcel) : super(parcel.readLong(), parcel.readString(), parcel.readInt() > 0) {
        description = parcel.readString()
        category = parcel.readInt()

        // This loader is used for both the Location and the extras map values.
        val loader = parcel.javaClass.classLoader
        // Falls back to a fresh Location when the parcel holds null.
        location = parcel.readParcelable(loader) ?: Location("")
        order = parcel.readInt()
        // Reads the map only when the writer put the flag 1 before it.
        if (parcel.readInt() > 0) {
            val map = HashMap<String, Any?>()
            parcel.readMap(map, loader)
            extras = map
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WayPoint> = object : Parcelable.Creator<WayPoint> {
            override fun createFromParcel(parcel: Parcel): WayPoint {
                return WayPoint(parcel)
            }

            // Makes an array of nulls for the Parcelable framework.
            override fun newArray(size: Int): Array<WayPoint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
