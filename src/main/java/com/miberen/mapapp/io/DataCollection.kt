/*
 * Acts as the XmlParseListener of a file analysis and forwards every parse event to an
 * AnalyzeDataCollector, whose counts, names and flags the getters read back. Alongside that, it
 * records the first non-empty track description and whether any point had a speed or an accuracy.
 * It is Parcelable so the finished result can be handed between components. The parcel constructor
 * reads the four fields in the order writeToParcel writes them: collector, description, speeds,
 * accuracies.
 */
package com.miberen.mapapp.io

import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.model.WayPoint
import com.miberen.mapapp.xml.AnalyzeDataCollector
import parser.XmlParseListener
import java.util.Date

/**
 * What the analysis of a data file found: the counts of the AnalyzeDataCollector it feeds, plus
 * the first track's description and whether the points carry speeds and accuracies.
 */
class DataCollection() : XmlParseListener, Parcelable {
    private var collector = AnalyzeDataCollector()
    private var description: String? = null
    private var speeds = false
    private var accuracies = false

    constructor(parcel: Parcel) : this() {
        // The !! makes a parcel without a collector fail at once instead of leaving the field
        // null.
        collector = parcel.readParcelable(AnalyzeDataCollector::class.java.classLoader)!!
        description = parcel.readString()
        // Booleans travel as ints: writeToParcel stores 1 or 0, and anything above 0 reads back as
        // true.
        speeds = parcel.readInt() > 0
        accuracies = parcel.readInt() > 0
    }

    /** 0 = nothing, 1 = tracks, 2 = waypoints, 3 = both. */
    fun getType(): Int = collector.dataKind

    fun getWaypointCount(): Int = collector.wayPointCount

    fun getTrackCount(): Int = collector.trackCount

    fun getTrackSegmentCount(): Int = collector.elementCount

    fun getTrackPointCount(): Int = collector.trackPointCount

    fun getName(): String? = collector.elementName

    fun getDescription(): String? = description

    fun getRouteName(): String? = collector.lastWaypointName

    fun hasWaypointAltitudes(): Boolean = collector.waypointFlag

    fun hasTimes(): Boolean = collector.timeFlag

    fun hasAltitudes(): Boolean = collector.altitudeFlag

    fun hasSpeeds(): Boolean = speeds

    fun hasAccuracies(): Boolean = accuracies

    fun canImport(): Boolean = collector.hasData()

    override fun onContainerElement(name: String) = collector.onContainerElement(name)

    override fun onTrackStart(name: String, desc: String, sourceApp: String, turns: Boolean, elevation: Boolean, time: Boolean, altitude: Boolean) {
        // Only the first non-empty description is kept; a later track's non-empty desc does not
        // replace it.
        if (description == null && desc.isNotEmpty()) {
            description = desc
        }
        collector.onTrackStart(name, desc, sourceApp, turns, elevation, time, altitude)
    }

    override fun onLocation(lat: Double, lon: Double, hasAccuracy: Boolean, accuracy: Double, date: Date?, hasTime: Boolean, aEle: Double, hasAltitude: Boolean, speed: Double) {
        // The flags only ever turn on: one point with speed 2.5 sets speeds for the whole file,
        // and later points with 0.0 do not clear it.
        speeds = speeds || speed > 0.0
        accuracies = accuracies || hasAccuracy
        collector.onLocation(lat, lon, hasAccuracy, accuracy, date, hasTime, aEle, hasAltitude, speed)
    }

    override fun onElement(name: String) = collector.onElement(name)

    override fun onWayPoint(waypoint: WayPoint) = collector.onWayPoint(waypoint)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(collector, flags)
        dest.writeString(description)
        dest.writeInt(if (speeds) 1 else 0)
        dest.writeInt(if (accuracies) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DataCollection> {
            override fun createFromParcel(parcel: Parcel) = DataCollection(parcel)

            override fun newArray(size: Int) = arrayOfNulls<DataCollection>(size)
        }
    }
}
