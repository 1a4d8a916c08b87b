package unnamed

import com.miberen.mapapp.model.AGeoPoint

/**
 * A position in degrees. Accuracy, time and altitude are optional and read as absent unless an
 * implementation holds them.
 */
interface GeoPoint {
    val latitude: Double
    val longitude: Double

    /**
     * Read accuracy only when this is true; otherwise it reads 0.
     */
    val hasAccuracy: Boolean
        get() = false
    val accuracy: Float
        get() = 0f

    val hasTime: Boolean
        get() = false
    val time: Long
        get() = 0L

    /**
     * Reads 0 unless hasAltitude() is true.
     */
    val altitude: Float
        get() = 0f

    /**
     * Altitude's flag is a function, unlike the accuracy and time flags.
     */
    fun hasAltitude(): Boolean = false

    companion object {
        /** Micro degrees to degrees. */
        @JvmStatic
        fun fromE6(e6: Int): Double = AGeoPoint.fromMicroDegrees(e6)
    }
}
