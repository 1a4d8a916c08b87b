/*
 * Wraps the shared bounding box type with the projection fixed at 4326, and adds parcel and text
 * round trips. The default constructor makes an inverted box, with each edge set to the far
 * extreme of the opposite side; of widens it by including each point. fromPoints and boundsOf are
 * the same call as of.
 */
package com.miberen.mapapp.model

import android.os.Parcel
import android.os.Parcelable
import unnamed.BoundingBox
import unnamed.GeoPoint
import unnamed.GeoPoint2
import java.util.Locale

/**
 * A [BoundingBox] in WGS84 degrees that can travel in parcels and be stored as text.
 */
class BBox84 @JvmOverloads constructor(
    north: Double = -90.0,
    east: Double = -180.0,
    south: Double = 90.0,
    west: Double = 180.0
) : BoundingBox(north, east, south, west, 4326), Parcelable {

    fun center(): GeoPoint2 = centerOf(this)

    /** A short readable text of the corners, e.g. for names. */
    fun describe(): String = String.format(Locale.US, "%.3f,%.3f - %.3f,%.3f", north, west, south, east)

    fun toSerializedString(): String = toBboxString()

    override fun describeContents(): Int = 0

    /**
     * Writes north, east, south, west, which is the constructor's argument order. createFromParcel
     * reads them back in that order, so the two methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(north)
        dest.writeDouble(east)
        dest.writeDouble(south)
        dest.writeDouble(west)
    }

    companion object {
        /** The whole world. */
        @JvmField
        val WORLD = BBox84(90.0, 180.0, -90.0, -180.0)

        @JvmField
        val CREATOR: Parcelable.Creator<BBox84> = object : Parcelable.Creator<BBox84> {
            override fun createFromParcel(p: Parcel): BBox84 =
                BBox84(p.readDouble(), p.readDouble(), p.readDouble(), p.readDouble())

            override fun newArray(size: Int): Array<BBox84?> = arrayOfNulls(size)
        }

        /**
         * An empty iterable gives back the inverted default box unchanged.
         */
        @JvmStatic
        fun of(points: Iterable<GeoPoint>): BBox84 = BBox84().also { b -> points.forEach(b::include) }

        @JvmStatic
        fun fromPoints(points: Iterable<GeoPoint>): BBox84 = of(points)

        @JvmStatic
        fun boundsOf(points: Iterable<GeoPoint>): BBox84 = of(points)

        /** Reads the text of [toSerializedString]; throws on any other text. */
        @JvmStatic
        fun fromSerializedString(s: String): BBox84 {
            // A part that is not a number throws NumberFormatException before the count check
            // runs. For example, "1,2,3" parses but then fails require with "Not a bbox".
            val v = s.split(",").map { it.trim().toDouble() }
            require(v.size == 4) { "Not a bbox: $s" }
            return BBox84(v[0], v[1], v[2], v[3])
        }
    }
}
