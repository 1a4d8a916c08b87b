package parser

import com.miberen.mapapp.model.WayPoint
import java.util.Date

/** Told what a reader finds while it parses a data file (GPX, KML, TCX). */
interface XmlParseListener {
    fun onContainerElement(name: String)

    fun onTrackStart(name: String, desc: String, sourceApp: String, turns: Boolean, elevation: Boolean, time: Boolean, altitude: Boolean)

    /**
     * Only date may be null; the numbers always arrive, with hasAccuracy, hasTime and hasAltitude
     * beside them.
     */
    fun onLocation(lat: Double, lon: Double, hasAccuracy: Boolean, accuracy: Double, date: Date?, hasTime: Boolean, aEle: Double, hasAltitude: Boolean, speed: Double)

    /** A track segment starts. */
    fun onElement(name: String)

    fun onWayPoint(waypoint: WayPoint)
}
