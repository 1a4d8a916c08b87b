package unnamed

/**
 * A box in degrees of the reference system [srsId] (4326 = WGS84). A new box is empty: north
 * below south and east below west, so [fromPoints] can widen it point by point.
 */
open class BoundingBox @JvmOverloads constructor(
    @JvmField var north: Double = -90.0,
    @JvmField var east: Double = -180.0,
    @JvmField var south: Double = 90.0,
    @JvmField var west: Double = 180.0,
    @JvmField val srsId: Int = 4326
) {

    /** The box as "north,east,south,west". */
    fun toBboxString(): String = "$north,$east,$south,$west"

    override fun toString(): String = toBboxString()

    /** Widens this box to hold the points. */
    internal fun fill(points: Iterable<GeoPoint>) {
        for (p in points) {
            north = maxOf(north, p.latitude)
            south = minOf(south, p.latitude)
            east = maxOf(east, p.longitude)
            west = minOf(west, p.longitude)
        }
    }

    companion object {
        @JvmField
        val EMPTY = BoundingBox()

        /** The whole world. */
        @JvmField
        val DEFAULT = BoundingBox(90.0, 180.0, -90.0, -180.0)

        @JvmStatic
        fun centerOf(box: BoundingBox): GeoPoint2 =
            GeoPoint2((box.north + box.south) / 2, (box.east + box.west) / 2)

        @JvmStatic
        fun getCenter(box: BoundingBox): GeoPoint2 = centerOf(box)

        /** The smallest box holding all points; an empty box for no points. */
        @JvmStatic
        fun fromPoints(points: Iterable<GeoPoint>): BoundingBox = BoundingBox().also { it.fill(points) }
    }
}
