/*
 * Streams GPX through a namespace-aware SAX parser and turns elements into XmlParseListener calls.
 * Each wpt gives one onWayPoint, each trkpt one onLocation and each trkseg one onElement. Each
 * closing trk gives onTrackStart with the track's name, description and whether any of its points
 * had times or elevations. The handler's fields carry the open element's text and the current
 * point's values from start tag to end tag.
 */
package com.miberen.mapapp.io

import android.content.Context
import android.net.Uri
import com.miberen.mapapp.model.WayPoint
import parser.XmlParseListener
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler
import unnamed.AppUtils2
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Date
import javax.xml.parsers.SAXParserFactory

/** Reads a GPX file and tells the collection its waypoints, tracks, segments and track points. */
class GpxAnalyzer {

    fun analyze(context: Context, dataCollection: DataCollection, uri: Uri, listener: DataProgressListener) {
        // A null stream from the resolver becomes FileNotFoundException, so the caller gets an
        // exception rather than nothing to parse.
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        input.use { parse(it, dataCollection, listener) }
    }

    /** Tells the listener what the GPX content holds (the import analysis, or the tracks of an ImportResult). */
    @Throws(SAXException::class, IOException::class)
    fun parse(input: InputStream, dataCollection: XmlParseListener, listener: DataProgressListener) {
        analyzerParser().parse(input, Handler(dataCollection, listener))
    }

    private class Handler(private val dc: XmlParseListener, private val listener: DataProgressListener) : DefaultHandler() {
        private val text = StringBuilder()
        private var count = 0
        private var inWpt = false
        private var inTrk = false
        private var inPt = false
        private var lat = 0.0
        private var lon = 0.0
        private var ele: Double? = null
        private var time: Date? = null
        private var speed = 0.0
        private var name = ""
        private var desc = ""
        private var trkTimes = false
        private var trkAltitudes = false

        override fun startElement(uri: String?, localName: String, qName: String?, attributes: Attributes) {
            // Text is collected per element; clearing it here and after each end tag keeps text
            // between tags out of a child's value.
            text.setLength(0)
            when (localName) {
                "gpx" -> dc.onContainerElement(localName)
                "wpt", "trkpt" -> {
                    inWpt = localName == "wpt"
                    inPt = !inWpt
                    // A missing or non-numeric lat or lon throws and ends the parse. ele, time and
                    // speed are reset so that a point lacking them inherits nothing from the
                    // previous point.
                    lat = attributes.getValue("lat").toDouble()
                    lon = attributes.getValue("lon").toDouble()
                    ele = null
                    time = null
                    speed = 0.0
                    // Only a waypoint clears name and desc. A trkpt keeps them, so the track name
                    // already read survives until the closing trk.
                    if (inWpt) {
                        name = ""
                        desc = ""
                    }
                }
                "trk" -> {
                    inTrk = true
                    name = ""
                    desc = ""
                    trkTimes = false
                    trkAltitudes = false
                }
                "trkseg" -> {
                    dc.onElement(localName)
                    // Progress counts segments and waypoints in one series: 2 segments followed by
                    // 3 waypoints report 1, 2, 3, 4, 5.
                    listener.onProgress(++count)
                }
            }
        }

        override fun characters(ch: CharArray, start: Int, length: Int) {
            text.append(ch, start, length)
        }

        override fun endElement(uri: String?, localName: String, qName: String?) {
            val value = text.toString().trim()
            when (localName) {
                "ele" -> ele = value.toDoubleOrNull()
                "time" -> time = try { AppUtils2.parseIsoDate(value) } catch (e: Exception) { null }
                "speed" -> speed = value.toDoubleOrNull() ?: 0.0
                "name" -> if (inWpt || (inTrk && !inPt)) name = value
                "desc" -> if (inWpt || (inTrk && !inPt)) desc = value
                "wpt" -> {
                    val e = ele
                    // An absent ele becomes altitude 0.0 with its flag false, and an absent time
                    // becomes 0L. An empty desc is stored as null.
                    dc.onWayPoint(WayPoint(-1L, name, lat, lon, e ?: 0.0, e != null, time?.time ?: 0L, -1).apply { description = desc.ifEmpty { null } })
                    inWpt = false
                    listener.onProgress(++count)
                }
                "trkpt" -> {
                    val e = ele
                    // These track flags turn on once any point has the value and stay on until the
                    // next trk resets them.
                    trkTimes = trkTimes || time != null
                    trkAltitudes = trkAltitudes || e != null
                    dc.onLocation(lat, lon, false, 0.0, time, time != null, e ?: 0.0, e != null, speed)
                    inPt = false
                }
                "trk" -> {
                    // The track is reported when it closes, after all its points, so its flags
                    // cover every point. trkAltitudes fills both the elevation and the altitude
                    // argument.
                    dc.onTrackStart(name, desc, "", false, trkAltitudes, trkTimes, trkAltitudes)
                    inTrk = false
                }
            }
            text.setLength(0)
        }
    }
}

/** A namespace aware SAX parser, so handlers see local names without prefixes. */
internal fun analyzerParser() = SAXParserFactory.newInstance().apply { isNamespaceAware = true }.newSAXParser()
