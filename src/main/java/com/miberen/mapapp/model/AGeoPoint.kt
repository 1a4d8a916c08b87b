package com.miberen.mapapp.model

import unnamed.GeoPoint
import de.miberen.tilemapview.util.CoordinateUtils
import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * A geo point that is parcelable and supports setting a few things in a fluent way.
 *
 * @param latitude in degrees
 * @param longitude in degrees
 */
open class AGeoPoint(override var latitude: Double = 0.toDouble(), override var longitude: Double = 0.toDouble()) : GeoPoint, Parcelable {

    /**
     * Only set through the accuracy setter or a constructor; assigning accuracy always marks it as
     * present, even for 0.
     */
    override var hasAccuracy = false

    private var _accuracy = 0f
    override var accuracy: Float
        get() = _accuracy
        set(accuracy) {
            this._accuracy = accuracy
            hasAccuracy = true
        }

    override var time: Long = 0

    override var hasTime = false

    /**
     * Not parcelled, copied or compared.
     */
    private var mark = -1

    private var extras: java.util.HashMap<String, String>? = null

    /**
     * Copy constructor
     *
     * @param geoPoint point to copy. If the point contains an accuracy, copy that as well.
     */
    constructor(geoPoint: GeoPoint) : this(geoPoint.latitude, geoPoint.longitude) {
        if (geoPoint.hasAccuracy) {
            this._accuracy = geoPoint.accuracy
            hasAccuracy = true
        }
        // Extras are copied only when the source is an AGeoPoint; other GeoPoint kinds carry no
        // extras, and time and hasTime are not copied.
        if (geoPoint is AGeoPoint) {
            copyExtras(geoPoint)
        }
    }

    constructor(latitude: Double, longitude: Double, accuracy: Float) : this(latitude, longitude) {
        this._accuracy = accuracy
        hasAccuracy = true
    }

    /**
     * Copy constructor
     *
     * @param geoPoint point to copy. If the point contains an accuracy, copy that as well.
     */
    constructor(geoPoint: AGeoPoint) : this(geoPoint.latitude, geoPoint.longitude) {
        if (geoPoint.hasAccuracy) {
            this._accuracy = geoPoint.accuracy
            hasAccuracy = true
        }

        if (geoPoint.extras != null) {
            // A shallow clone, so later putExtra calls on either point do not affect the other.
            this.extras = geoPoint.extras!!.clone() as HashMap<String, String>
        }
    }

    /**
     * Constructor to re-create from a parcel.
     */
    constructor(p: Parcel) : this() {
        latitude = p.readDouble()
        longitude = p.readDouble()
        _accuracy = p.readFloat()
        // Accuracy is always written, so the flag, not the value, decides whether it is
        // meaningful.
        hasAccuracy = p.readInt() > 0

        // The flag is 0 for both null and empty extras, so an empty map round-trips as null.
        val hasExtras = p.readInt() > 0
        if (hasExtras) {
            val b = p.readBundle()
            if (b != null) {
                val map = HashMap<String, String>()
                for (key in b.keySet()) {
                    // Only string values are kept; any other entries in the bundle are dropped.
                    val value = b.getString(key)
                    if (value != null) {
                        map[key] = value
                    }
                }
                this.extras = map
            }
        }
    }

    /**
     * Set this points coordinates from the given one.
     * @param geoPoint The point to take the coordinates from.
     * @return Reference to this.
     */
    fun setFrom(geoPoint: GeoPoint): AGeoPoint {
        // Only the coordinates are taken; accuracy, time and extras of this point stay unchanged.
        latitude = geoPoint.latitude
        longitude = geoPoint.longitude
        return this
    }

    /**
     * Copy the coordinates from the other AGeoPoint.
     * @return the instance copied to
     */
    fun copyFrom(other: AGeoPoint): AGeoPoint {
        latitude = other.latitude
        longitude = other.longitude
        return this
    }

    fun putExtra(key: String, value: String) {
        if (this.extras == null) {
            this.extras = HashMap()
        }
        extras!![key] = value
    }

    fun copyExtras(other: AGeoPoint?) {
        if (other != null) {
            val otherExtras = other.extras
            if (otherExtras != null) {
                // Replaces the whole map rather than merging; a null source map leaves this
                // point's extras as they were.
                this.extras = otherExtras.clone() as HashMap<String, String>
            }
        }
    }

    /**
     * Get the extra value from a key.
     *
     * @param key The extras key.
     * @return The extra value or null in case it didn't exist under that key.
     */
    fun getExtra(key: String): String? {
        return if (this.extras == null) null else this.extras!![key]
    }

    /**
     * Set new coords from the given values
     *
     * @param lat Latitude in degrees
     * @param lon Longitude in degrees
     * @return Reference to this
     */
    operator fun set(lat: Double, lon: Double): AGeoPoint {
        latitude = lat
        longitude = lon
        return this
    }

    /**
     * Calculates the "dot" product between 2 points.
     *
     * @return The dot product.
     */
    fun dot(other: AGeoPoint): Double {
        // Treats the degrees as plain 2D vector components, with no spherical correction.
        return latitude * other.latitude + longitude * other.longitude
    }

    /**
     * Returns a new point with this points coordinates scaled by the given value.
     *
     * @param value Scale value
     * @return The scaled point.
     */
    fun scale(value: Double): AGeoPoint {
        // The result has no accuracy or extras.
        return AGeoPoint(latitude * value, longitude * value)
    }

    /**
     * Re-projects this point using the mercator projection on latitude and longitude.
     */
    fun projectMercator(): AGeoPoint {
        // Modifies this point in place, so after this call latitude and longitude hold projected
        // values, not degrees.
        latitude = CoordinateUtils.mercatorY(latitude)
        longitude = CoordinateUtils.mercatorX(longitude)
        return this
    }

    /**
     * Returns a new AGeoPoint that is built from substracting the other one.
     *
     * @return The difference point.
     */
    operator fun minus(other: AGeoPoint): AGeoPoint {
        return AGeoPoint(latitude - other.latitude, longitude - other.longitude)
    }

    /**
     * Two points are equal if latitude and longitude are equal.
     */
    override fun equals(other: Any?): Boolean {
        // Only coordinates are compared; hashCode is derived from the same coordinates.
        if (other != null && other is AGeoPoint) {
            return latitude == other.latitude && longitude == other.longitude
        }
        return false
    }

    override fun hashCode(): Int {
        // Adding 0.0 turns -0.0 into 0.0, which equals treats as the same value.
        return 31 * (latitude + 0.0).hashCode() + (longitude + 0.0).hashCode()
    }

    /**
     * @return A string representation of this point.
     */
    override fun toString(): String {
        return "lat: $latitude, lon: $longitude"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must mirror the Parcel constructor: lat, lon, accuracy, accuracy flag, extras
     * flag, optional bundle.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeFloat(_accuracy)
        dest.writeInt(if (hasAccuracy) 1 else 0)

        val hasExtras = extras != null && !extras!!.isEmpty()
        dest.writeInt(if (hasExtras) 1 else 0)
        if (hasExtras) {
            val b = Bundle()
            for ((key, value) in extras!!) {
                b.putString(key, value)
            }
            dest.writeBundle(b)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AGeoPoint> = object : Parcelable.Creator<AGeoPoint> {
            override fun createFromParcel(p: Parcel): AGeoPoint {
                return AGeoPoint(p)
            }

            override fun newArray(size: Int): Array<AGeoPoint?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Convert a micro-degree integer to degrees.
         *
         * @return The coordinate in degrees.
         */
        fun fromMicroDegrees(coordinateE6: Int): Double {
            // For example 52520000 becomes 52.52.
            return coordinateE6 / 1000000.0
        }

        /**
         * Converts degrees as Double to micro degrees as Int.
         *
         * @return The coordinate in micro degrees.
         */
        fun toMicroDegrees(coordinate: Double): Int {
            // Truncates toward zero, so 52.5200009 gives 52520000; values past about ±2147 degrees
            // overflow Int.
            return (coordinate * 1E6).toInt()
        }

        fun fromLocation(location: Location): AGeoPoint {
            return AGeoPoint(location.latitude, location.longitude)
        }
    }
}
