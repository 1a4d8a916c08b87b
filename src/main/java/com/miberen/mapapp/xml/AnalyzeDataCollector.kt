/*
 * Records summary facts about a data file while it is parsed: counts of tracks, track points,
 * named elements and waypoints, plus the name and attribute flags of the latest track and
 * waypoint. Each XmlParseListener callback only increments a counter or overwrites a last-seen
 * value, so the figures describe the whole file only after parsing ends. hasData and dataKind
 * derive results from the counters. The Parcelable constructor and writeToParcel move the full
 * snapshot as one fixed sequence of strings and ints.
 */
package com.miberen.mapapp.xml

import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.model.WayPoint
import parser.XmlParseListener
import util.Logger
import java.util.Date

/**
 * This class collects some informations during parsing a data-file.
 *
 */
class AnalyzeDataCollector : XmlParseListener, Parcelable {

    var containerElement: String? = null
        private set

    var lastWaypointName: String? = null
        private set
    var elementName: String? = null
        private set

    /**
     * After any waypoint has been seen, this equals whether the most recent waypoint had an
     * altitude.
     */
    var waypointFlag = false
        private set

    var wayPointCount = 0
        private set

    var trackPointCount = 0
        private set

    var trackCount = 0
        private set

    var elementCount = 0
        private set

    /**
     * These four flags come from the latest onTrackStart call, so with several tracks earlier
     * tracks' values are lost.
     */
    var turnsFlag = false
        private set
    var elevationFlag = false
        private set
    var timeFlag = false
        private set
    var altitudeFlag = false
        private set

    constructor()

    /**
     * Fields are read in exactly the order writeToParcel writes them, and any positive int counts
     * as true, so both methods must change together.
     */
    constructor(parcel: Parcel) : super() {
        containerElement = parcel.readString()
        lastWaypointName = parcel.readString()
        elementName = parcel.readString()
        wayPointCount = parcel.readInt()
        waypointFlag = parcel.readInt() > 0
        trackCount = parcel.readInt()
        trackPointCount = parcel.readInt()
        elementCount = parcel.readInt()

        turnsFlag = parcel.readInt() > 0
        elevationFlag = parcel.readInt() > 0
        timeFlag = parcel.readInt() > 0
        altitudeFlag = parcel.readInt() > 0
    }

    /**
     * Unlike dataKind, this ignores elementCount; a file with 4 elements and nothing else gives
     * hasData false but dataKind 1.
     */
    fun hasData(): Boolean {
        return trackCount > 0 || trackPointCount > 0 || wayPointCount > 0
    }

    /**
     * Combination of waypoints and track points:
     * 0 = none, 1 = tracks, 2 = waypoints, 3 = tracks and waypoints.
     */
    val dataKind: Int
        get() {
            val hasWaypoints = wayPointCount > 0

            // Track points or plain elements alone count as track data, even with trackCount at 0.
            val hasTracks = trackCount > 0 || trackPointCount > 0 || elementCount > 0

            var ret = 0
            // Example: 2 waypoints, no tracks and 5 track points make both flags true, so the
            // result is 3.
            if (hasTracks && hasWaypoints) {
                ret = 3
            } else if (hasTracks) {
                ret = 1
            } else if (hasWaypoints) {
                ret = 2
            }

            return ret
        }

    override fun onContainerElement(name: String) {
        Logger.i("containerElementParsed:$name")
        containerElement = name
    }

    /**
     * Each new track increments the count and overwrites elementName and all four attribute flags.
     */
    override fun onTrackStart(name: String, desc: String, sourceApp: String, turns: Boolean, elevation: Boolean, time: Boolean, altitude: Boolean) {
        trackCount++
        elementName = name
        turnsFlag = turns
        elevationFlag = elevation
        timeFlag = time
        altitudeFlag = altitude
    }

    override fun onLocation(lat: Double, lon: Double, hasAccuracy: Boolean, accuracy: Double, date: Date?, hasTime: Boolean, aEle: Double, hasAltitude: Boolean, speed: Double) {
        trackPointCount = trackPointCount + 1
    }

    override fun onElement(name: String) {
        elementCount++
    }

    override fun onWayPoint(waypoint: WayPoint) {
        wayPointCount = wayPointCount + 1
        lastWaypointName = waypoint.name
        // Together with the next check this sets the flag to the current waypoint's altitude
        // state: with one waypoint with altitude and then one without, it goes true, then false.
        if (!waypointFlag && waypoint.hasAltitude()) {
            waypointFlag = true
        }

        if (!waypoint.hasAltitude()) {
            waypointFlag = false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must stay aligned with the Parcel constructor's read order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(containerElement)
        dest.writeString(lastWaypointName)
        dest.writeString(elementName)
        dest.writeInt(wayPointCount)
        dest.writeInt(if (waypointFlag) 1 else 0)
        dest.writeInt(trackCount)
        dest.writeInt(trackPointCount)
        dest.writeInt(elementCount)

        dest.writeInt(if (turnsFlag) 1 else 0)
        dest.writeInt(if (elevationFlag) 1 else 0)
        dest.writeInt(if (timeFlag) 1 else 0)
        dest.writeInt(if (altitudeFlag) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnalyzeDataCollector> {
            override fun createFromParcel(parcel: Parcel): AnalyzeDataCollector {
                return AnalyzeDataCollector(parcel)
            }

            override fun newArray(i: Int): Array<AnalyzeDataCollector?>? {
                return null
            }
        }
    }
}
