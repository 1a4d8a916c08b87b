/*
 * Captures a map's center, zoom level and heading so the view can be saved and restored through a
 * Parcel. fromMapView takes this snapshot from a live MapView, and the parcel constructor and
 * writeToParcel move the three values in a fixed order.
 */
package com.miberen.mapapp

import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.model.AGeoPoint

class MapViewState(val center: AGeoPoint, val zoomLevel: Int, val heading: Float): Parcelable {

    /**
     * Reads in the order writeToParcel writes: center, then zoom, then heading. A null center read
     * from the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(AGeoPoint::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flags are passed on so the center point is written with the same flags as this
        // object.
        parcel.writeParcelable(center, flags)
        parcel.writeInt(zoomLevel)
        parcel.writeFloat(heading)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MapViewState> {
        override fun createFromParcel(parcel: Parcel): MapViewState {
            return MapViewState(parcel)
        }

        override fun newArray(size: Int): Array<MapViewState?> {
            return arrayOfNulls(size)
        }

        fun fromMapView(mapView: MapView): MapViewState {
            return MapViewState(mapView.getMapCenter(), mapView.zoomLevel, mapView.heading)
        }
    }
}
