/*
 * Streams KML through the shared namespace-aware SAX parser and keeps the open Placemark's name
 * and description for what its coordinates produce. A coordinates element with exactly one tuple
 * becomes a waypoint, whatever element holds it. Longer coordinates and every gx:coord become
 * track points, and each LineString or Track that closes with at least one point is reported
 * through onTrackStart.
 */
package com.miberen.mapapp.io

import android.content.Context
import android.net.Uri
import com.miberen.mapapp.model.WayPoint
import parser.XmlParseListener
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * Reads a KML file: a Placemark's Point is a waypoint, its LineString (or gx:Track) a track of one
 * segment.
 */
class KmlAnalyzer {

    fun analyze(context: Context, dataCollection: DataCollection, uri: Uri, listener: DataProgressListener) {
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        input.use { parse(it, dataCollection, listener) }
    }

    @Throws(SAXException::class, IOException::class)
    fun parse(input: InputStream, dataCollection: XmlParseListener, listener: DataProgressListener) {
        analyzerParser().parse(input, Handler(dataCollection, listener))
    }

    private class Handler(private val dc: XmlParseListener, private val listener: DataProgressListener) : DefaultHandler() {
        private val text = StringBuilder()
        private var count = 0
        private var name = ""
        private var desc = ""
        private var inPlacemark = false
        private var points = 0

        override fun startElement(uri: String?, localName: String, qName: String?, attributes: Attributes) {
            text.setLength(0)
            when (localName) {
                "kml" -> dc.onContainerElement(localName)
                "Placemark" -> {
                    inPlacemark = true
                    name = ""
                    desc = ""
                }
                "LineString", "Track" -> {
                    // onElement comes before the line's points and onTrackStart after them; points
                    // is reset here so that an empty line yields no track.
                    dc.onElement(localName)
                    points = 0
                }
            }
        }

        override fun characters(ch: CharArray, start: Int, length: Int) {
            text.append(ch, start, length)
        }

        override fun endElement(uri: String?, localName: String, qName: String?) {
            val value = text.toString().trim()
            when (localName) {
                "name" -> if (inPlacemark) name = value
                "description" -> if (inPlacemark) desc = value
                "Placemark" -> inPlacemark = false
                // lon,lat[,alt] tuples; a Point has one, a LineString many; a gx:coord is one "lon lat alt"
                "coordinates", "coord" -> {
                    // coordinates hold whitespace-separated tuples, while a gx:coord is always
                    // treated as a single tuple.
                    val tuples = if (localName == "coord") listOf(value) else value.split(Regex("\\s+")).filter { it.isNotEmpty() }
                    for (t in tuples) {
                        // Fields that are not numbers are dropped, so "10.5,abc,3" keeps 10.5 and
                        // 3 and reads 3 as the latitude.
                        val c = t.split(if (localName == "coord") ' ' else ',').mapNotNull { it.toDoubleOrNull() }
                        if (c.size < 2) continue
                        if (localName == "coordinates" && tuples.size == 1) {
                            // KML puts longitude first: "8.5,47.3,410" gives lat 47.3, lon 8.5 and
                            // altitude 410 with its flag set.
                            dc.onWayPoint(WayPoint(-1L, name, c[1], c[0], c.getOrElse(2) { 0.0 }, c.size > 2, 0L, -1).apply { description = desc.ifEmpty { null } })
                        } else {
                            dc.onLocation(c[1], c[0], false, 0.0, null, false, c.getOrElse(2) { 0.0 }, c.size > 2, 0.0)
                            points++
                        }
                    }
                    // Progress counts coordinate elements, not points: a line of 500 tuples adds
                    // 1.
                    listener.onProgress(++count)
                }
                "LineString", "Track" -> if (points > 0) {
                    // A Track passes true for the time flag and a LineString false. The elevation
                    // and altitude flags are passed as false.
                    dc.onTrackStart(name, desc, "", false, false, localName == "Track", false)
                }
            }
            text.setLength(0)
        }
    }
}
