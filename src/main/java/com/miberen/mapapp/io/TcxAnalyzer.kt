/*
 * Adapts TcxHandler's import callbacks to the calls the analysis expects: each track point becomes
 * onLocation, and each segment end becomes onElement("Lap") plus a progress tick. Each track end
 * becomes onTrackStart. The container element is reported before parsing starts, so it is reported
 * even when the parse then throws.
 */
package com.miberen.mapapp.io

import android.content.Context
import android.net.Uri
import org.xml.sax.SAXException
import parser.XmlParseListener
import unnamed.TcxHandler
import unnamed.TrackImportListener
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Date

/** Reads a TCX file through TcxHandler: each Activity a track, each Lap a segment. */
class TcxAnalyzer {

    fun analyze(context: Context, dataCollection: DataCollection, uri: Uri, listener: DataProgressListener) {
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        input.use { parse(it, dataCollection, listener) }
    }

    @Throws(SAXException::class, IOException::class)
    fun parse(input: InputStream, dataCollection: XmlParseListener, listener: DataProgressListener) {
        dataCollection.onContainerElement("TrainingCenterDatabase")
        var count = 0
        val tracks = object : TrackImportListener {
            override fun onTrackPoint(lat: Double, lon: Double, hasAltitude: Boolean, altitude: Double, time: Date?,
                                      hasAccuracy: Boolean, accuracy: Double, hasSpeed: Boolean, speed: Double) {
                // The time flag is taken from whether a time is present.
                dataCollection.onLocation(lat, lon, hasAccuracy, accuracy, time, time != null, altitude, hasAltitude, speed)
            }

            override fun onSegmentEnd() {
                dataCollection.onElement("Lap")
                listener.onProgress(++count)
            }

            override fun onTrackEnd(name: String?, sport: String?, desc: String?, timesValid: Boolean, positionsValid: Boolean,
                                    speedsValid: Boolean, accuraciesValid: Boolean, uuid: String?) {
                // A missing name becomes "" and a missing description falls back to the sport,
                // then to "". positionsValid fills both the elevation and the altitude flags, and
                // the speed and accuracy validity are not passed on.
                dataCollection.onTrackStart(name?.trim() ?: "", desc ?: sport ?: "", "", false, positionsValid, timesValid, positionsValid)
            }
        }
        analyzerParser().parse(input, TcxHandler(tracks, true))
    }
}
