package com.miberen.mapapp.model

import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.ReferenceSystem

/**
 * Is this enough for an altitude for now? Do we need the NMEA altitude for some reason?
 *
 * @param altitude distance above sea-level as double.
 * @param refSystem the reference system used to measure the distance (meters etc.)
 */
class Altitude(val altitude: Double, val refSystem: ReferenceSystem, private val source: AltitudeSource = AltitudeSource.GPS) : Parcelable {

    enum class AltitudeSource {
        GPS
    }

    /**
     * Both enums travel as ordinals, so reordering ReferenceSystem or AltitudeSource constants
     * breaks existing parcels.
     */
    constructor(parcel: Parcel) : this(parcel.readDouble(), ReferenceSystem.values()[parcel.readInt()], AltitudeSource.values()[parcel.readInt()])

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(altitude)
        parcel.writeInt(refSystem.ordinal)
        parcel.writeInt(source.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR is exposed as the static field the Parcelable mechanism
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<Altitude> {
        override fun createFromParcel(parcel: Parcel): Altitude {
            return Altitude(parcel)
        }

        override fun newArray(size: Int): Array<Altitude?> {
            return arrayOfNulls(size)
        }
    }
}
