package com.miberen.mapapp.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.R

/**
 * "Wrapper" class for the azimuth as our orientation info.
 *
 */
open class Orientation : Parcelable {

    enum class OrientationSource {
        MAG_SENSOR, GPS_DELTA
    }

    /**
     * The azimuth in degrees.
     */
    open var azimuth = 0f

    /**
     * The mode depending on the used logic to get the azimuth (sensor vs move to next pos.
     */
    var source = OrientationSource.MAG_SENSOR
        /**
         * Can only change through the constructors, update, copyFrom or unparcelling.
         */
        private set

    /**
     * The accuracy reported by the sensore listener.
     */
    var accuracy: Int = 0

    constructor()

    /**
     * @param azimuth The bearing in degrees.
     * @param source The source of the bearings.
     * @param accuracy The sensor accuracy.
     */
    constructor(azimuth: Float, accuracy: Int, source: OrientationSource) {
        // The argument order differs from update, which takes the source before the accuracy.
        update(azimuth, source, accuracy)
    }

    /**
     * @param source Set the source of the bearings.
     */
    constructor(source: OrientationSource) {
        this.source = source
    }

    /**
     * Constructor to recreate the obj from a parcel.
     *
     * @param p The parcel to get the data from.
     */
    constructor(p: Parcel) {
        azimuth = p.readFloat()
        accuracy = p.readInt()
        // The source is written as a Serializable rather than an ordinal, so it survives enum
        // reordering but costs more space.
        source = p.readSerializable() as OrientationSource
    }

    fun describe(ctx: Context): String {
        return when (source) {
            // Any other source, currently GPS_DELTA, is shown as the fixed text GPS.
            Orientation.OrientationSource.MAG_SENSOR -> ctx.getString(R.string.mag_sensor)
            else -> "GPS"
        }
    }

    /**
     * @param azimuth Set the azimuth in degrees.
     * @param accuracy The sensor accuracy.
     * @return Reference to the object.
     */
    fun updateAzimuthAccuracy(azimuth: Float, accuracy: Int): Orientation {
        // The source is left as it was.
        this.azimuth = azimuth
        this.accuracy = accuracy
        return this
    }

    /**
     * @param azimuth Set the azimuth in degrees.
     * @param source The source of the bearings.
     * @param accuracy The sensor accuracy.
     * @return Reference to the object.
     */
    fun update(azimuth: Float, source: OrientationSource, accuracy: Int): Orientation {
        this.azimuth = azimuth
        this.source = source
        this.accuracy = accuracy
        return this
    }

    /**
     * @param other Copy from other instance
     * @return Reference to the object.
     */
    fun copyFrom(other: Orientation): Orientation {
        return update(other.azimuth, other.source, other.accuracy)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(azimuth)
        dest.writeInt(accuracy)
        dest.writeSerializable(source)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Orientation> = object : Parcelable.Creator<Orientation> {
            override fun createFromParcel(parcel: Parcel): Orientation {
                return Orientation(parcel)
            }

            override fun newArray(size: Int): Array<Orientation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
