/*
 * Writes tracks to a GPX 1.1 file: one trk per PreviewSource with its name and optional
 * description, one trkseg per segment that has a point list, and one trkpt per point. The track's
 * info flags decide whether elevation and time are written, and when info is null both are
 * written. Any I/O failure is wrapped in an IllegalStateException.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Writes tracks (PreviewSource) as GPX 1.1, naming the creator. */
public class NamedTrackWriter {
    public final String creator;
    public final byte kind;

    public NamedTrackWriter(String creator, byte kind) {
        this.creator = creator;
        this.kind = kind;
    }

    public void write(Context context, File file, List tracks, Object options) {
        // Times are written in UTC with a literal Z suffix; the formatter is local to the call, so
        // it is not shared between threads, which SimpleDateFormat needs.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\""
                    + TrackWriter.escape(creator) + "\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
            for (Object item : tracks) {
                PreviewSource track = (PreviewSource) item;
                FileNode info = track.info;
                // The name and description are read from the track's info, which may be null.
                out.write("<trk><name>" + TrackWriter.escape(info != null ? info.name : null) + "</name>");
                if (info != null && info.description != null) {
                    out.write("<desc>" + TrackWriter.escape(info.description) + "</desc>");
                }
                out.write("\n");
                for (Object segment : track.segments) {
                    ArrayList points = ((TrackSegment) segment).points;
                    // A segment whose point list is null is skipped, so no trkseg element is
                    // written for it.
                    if (points == null) {
                        continue;
                    }
                    out.write("<trkseg>\n");
                    for (Object p : points) {
                        TrackHitArea point = (TrackHitArea) p;
                        out.write("<trkpt lat=\"" + point.lat + "\" lon=\"" + point.lon + "\">");
                        // Elevation is written unless the info says the track has none.
                        if (info == null || info.hasAltitude) {
                            out.write("<ele>" + point.altitude + "</ele>");
                        }
                        // A time of 0 or less counts as unset and is left out even when the track
                        // has times.
                        if ((info == null || info.hasTime) && point.time > 0) {
                            out.write("<time>" + iso.format(point.time) + "</time>");
                        }
                        out.write("</trkpt>\n");
                    }
                    out.write("</trkseg>\n");
                }
                out.write("</trk>\n");
            }
            out.write("</gpx>\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
