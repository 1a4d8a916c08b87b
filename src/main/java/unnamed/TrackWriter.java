/*
 * Serialises a list of tracks into one UTF-8 file: GeoJSON when kind is 0, and KML for every other
 * kind. Each track becomes one feature or placemark named after track.info.name. Each segment with
 * a non-null point list becomes one line of longitude, latitude and altitude; segments whose
 * points are null are skipped. Every item is cast, so tracks must hold PreviewSource items with
 * TrackSegment segments and TrackHitArea points. I/O failures come out as IllegalStateException.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes tracks (PreviewSource) to a file: kind 2 as KML (one Placemark with a MultiGeometry of
 * LineStrings per track), kind 0 as GeoJSON (one MultiLineString feature per track).
 */
public class TrackWriter {
    public final byte kind;

    public TrackWriter(byte kind) {
        this.kind = kind;
    }

    public void write(Context context, File file, List tracks, Object options) {
        // Try-with-resources closes the writer, and with it the file stream, even when writing
        // throws.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            if (kind == 0) {
                writeGeoJson(out, tracks);
            } else {
                writeKml(out, tracks);
            }
        } catch (IOException e) {
            // Wrapping keeps write free of checked exceptions, and the original IOException stays
            // as the cause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Escapes only &, < and >, which covers element text such as the name. & is replaced first so
     * the entities added afterwards are not escaped again. Null becomes an empty string.
     */
    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void writeKml(Writer out, List tracks) throws IOException {
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>\n");
        for (Object item : tracks) {
            PreviewSource track = (PreviewSource) item;
            // A track without info gets an empty name element.
            out.write("<Placemark><name>" + escape(track.info != null ? track.info.name : null) + "</name><MultiGeometry>\n");
            for (Object segment : track.segments) {
                ArrayList points = ((TrackSegment) segment).points;
                if (points == null) {
                    continue;
                }
                out.write("<LineString><altitudeMode>absolute</altitudeMode><coordinates>");
                for (Object p : points) {
                    TrackHitArea point = (TrackHitArea) p;
                    // KML puts longitude first and separates tuples with spaces, leaving a
                    // trailing space. Example: lon 37.6 and lat 55.7 write "37.6,55.7," followed
                    // by the altitude and a space.
                    out.write(point.lon + "," + point.lat + "," + point.altitude + " ");
                }
                out.write("</coordinates></LineString>\n");
            }
            out.write("</MultiGeometry></Placemark>\n");
        }
        out.write("</Document></kml>\n");
    }

    private void writeGeoJson(Writer out, List tracks) throws IOException {
        out.write("{\"type\":\"FeatureCollection\",\"features\":[");
        // Each separator starts empty and becomes a comma after the first entry, so commas appear
        // only between array elements.
        String featureSep = "";
        for (Object item : tracks) {
            PreviewSource track = (PreviewSource) item;
            String name = track.info != null && track.info.name != null ? track.info.name : "";
            // Backslashes are doubled before quotes are escaped, so the backslashes added in front
            // of quotes are not doubled again.
            out.write(featureSep + "{\"type\":\"Feature\",\"properties\":{\"name\":\""
                    + name.replace("\\", "\\\\").replace("\"", "\\\"")
                    + "\"},\"geometry\":{\"type\":\"MultiLineString\",\"coordinates\":[");
            String lineSep = "";
            for (Object segment : track.segments) {
                ArrayList points = ((TrackSegment) segment).points;
                if (points == null) {
                    continue;
                }
                out.write(lineSep + "[");
                String pointSep = "";
                for (Object p : points) {
                    TrackHitArea point = (TrackHitArea) p;
                    // GeoJSON positions are ordered longitude, latitude, altitude, the same as the
                    // KML output.
                    out.write(pointSep + "[" + point.lon + "," + point.lat + "," + point.altitude + "]");
                    pointSep = ",";
                }
                out.write("]");
                lineSep = ",";
            }
            out.write("]}}");
            featureSep = ",";
        }
        out.write("]}\n");
    }
}
