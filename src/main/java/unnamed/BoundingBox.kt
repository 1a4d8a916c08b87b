package unnamed

import com.miberen.mapapp.model.AGeoPoint

/**
 * A box in degrees of the reference system [srsId] (4326 = WGS84). A new box is empty: north
 * below south and east below west, so [include] and [extend] can widen it.
 */
open class BoundingBox @JvmOverloads constructor(
    @JvmField var north: Double = -90.0,
    @JvmField var east: Double = -180.0,
    @JvmField var south: Double = 90.0,
    @JvmField var west: Double = 180.0,
    @JvmField val srsId: Int = 4326
) {

    /**
     * Edges count as inside. An empty box contains nothing, since south..north is then an empty
     * range. Longitudes do not wrap at the antimeridian.
     */
    fun contains(lat: Double, lon: Double): Boolean = lat in south..north && lon in west..east

    fun contains(point: GeoPoint): Boolean = contains(point.latitude, point.longitude)

    /** True if the boxes share at least one point; false if either is empty. */
    fun intersects(other: BoundingBox): Boolean =
        north >= other.south && south <= other.north && east >= other.west && west <= other.east &&
            north >= south && other.north >= other.south

    /** Widens this box to hold the point. */
    fun include(point: GeoPoint) {
        // On an empty box the first point becomes both corners: north -90 and south 90 both move
        // to its latitude.
        north = maxOf(north, point.latitude)
        south = minOf(south, point.latitude)
        east = maxOf(east, point.longitude)
        west = minOf(west, point.longitude)
    }

    /** Widens this box to hold the other box; an empty other box changes nothing. */
    fun extend(other: BoundingBox) {
        if (other.north < other.south) return
        north = maxOf(north, other.north)
        south = minOf(south, other.south)
        east = maxOf(east, other.east)
        west = minOf(west, other.west)
    }

    /**
     * Edges come in north, east, south, west order, as in the constructor; north below south is
     * not rejected.
     */
    fun setBounds(north: Double, east: Double, south: Double, west: Double) {
        this.north = north
        this.east = east
        this.south = south
        this.west = west
    }

    /** Copies the edges of the other box. */
    fun set(other: BoundingBox) {
        north = other.north
        east = other.east
        south = other.south
        west = other.west
    }

    /**
     * Writes into out and returns it, so a caller can reuse one point instead of allocating one.
     */
    fun getTopLeft(out: AGeoPoint): AGeoPoint = out.set(north, west)

    fun getTopRight(out: AGeoPoint): AGeoPoint = out.set(north, east)

    fun getBottomLeft(out: AGeoPoint): AGeoPoint = out.set(south, west)

    fun getBottomRight(out: AGeoPoint): AGeoPoint = out.set(south, east)

    /** The box as "north,east,south,west", the form stored in the bbox columns. */
    fun toBboxString(): String = "$north,$east,$south,$west"

    fun toStorageString(): String = toBboxString()

    fun toDbString(): String = toBboxString()

    override fun toString(): String = toBboxString()

    companion object {
        // Shared, with var edges, so include or set on it changes it for every user.
        @JvmField
        val EMPTY = BoundingBox()

        /** The whole world. */
        @JvmField
        val DEFAULT = BoundingBox(90.0, 180.0, -90.0, -180.0)

        // Plain averages: a box from 10 to 20 north gives latitude 15. An empty box gives 0, 0
        // because its inverted edges cancel. Longitudes do not wrap.
        @JvmStatic
        fun centerOf(box: BoundingBox): GeoPoint2 =
            GeoPoint2((box.north + box.south) / 2, (box.east + box.west) / 2)

        @JvmStatic
        fun getCenter(box: BoundingBox): GeoPoint2 = centerOf(box)

        @JvmStatic
        fun center(box: BoundingBox): GeoPoint2 = centerOf(box)

        /** The smallest box holding all points; an empty box for no points. */
        @JvmStatic
        fun fromPoints(points: Iterable<GeoPoint>): BoundingBox = BoundingBox().also { b -> points.forEach(b::include) }
    }
}
