/*
 * Writes stored waypoints to a file: each subclass implements writeTo for one format, and callers
 * use write, which turns a checked IOException into an UncheckedIOException. The static helpers
 * writeKml and writeGpx stream a whole KML or GPX document to a Writer, passing every text through
 * xml first.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.List;

/**
 * Writes stored waypoints to a file in one format.
 */
public abstract class FormatWriter {

    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }

    /** Writes the points to file; an I/O failure is thrown unchecked. */
    public final void write(Context context, File file, List points, String title) {
        // Callers must pass Waypoint elements, because the cast is unchecked; any other element
        // type fails with a ClassCastException only when writeTo reads it.
        try {
            writeTo(context, file, (List<Waypoint>) points, title);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected abstract void writeTo(Context context, File file, List<Waypoint> points, String title) throws IOException;

    static String xml(String text) {
        if (text == null) {
            return "";
        }
        // & is replaced first so the & of the entities added afterwards is not escaped again;
        // "a<b" becomes "a&lt;b", not "a&amp;lt;b". Null gives an empty string.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void writeKml(Writer out, List<Waypoint> points, String title, boolean withPhotos) throws IOException {
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>\n");
        out.write("<name>" + xml(title) + "</name>\n");
        for (Waypoint p : points) {
            out.write("<Placemark><name>" + xml(p.name) + "</name>");
            String desc = p.description == null ? "" : xml(p.description);
            if (withPhotos && p.hasExtra("wp_photo_file")) {
                // Only the photo's file name is kept, under files/. The tag goes through xml, so
                // the description holds it as escaped text such as &lt;img
                // src=&quot;files/p.jpg&quot;/&gt;.
                desc += xml("<img src=\"files/" + new File((String) p.extras.get("wp_photo_file")).getName() + "\"/>");
            }
            out.write("<description>" + desc + "</description>");
            // KML orders coordinates longitude, latitude, then altitude, and adds the altitude
            // only when the location has one.
            out.write("<Point><coordinates>" + p.location.getLongitude() + "," + p.location.getLatitude()
                    + (p.location.hasAltitude() ? "," + p.location.getAltitude() : "") + "</coordinates></Point></Placemark>\n");
        }
        out.write("</Document></kml>\n");
    }

    static void writeGpx(Writer out, List<Waypoint> points, String creator) throws IOException {
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"" + xml(creator)
                + "\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
        for (Waypoint p : points) {
            out.write("<wpt lat=\"" + p.location.getLatitude() + "\" lon=\"" + p.location.getLongitude() + "\">");
            if (p.location.hasAltitude()) {
                out.write("<ele>" + p.location.getAltitude() + "</ele>");
            }
            // Instant prints ISO-8601 in UTC, and the element is always written, so a location
            // time of 0 gives 1970-01-01T00:00:00Z.
            out.write("<time>" + java.time.Instant.ofEpochMilli(p.location.getTime()) + "</time>");
            out.write("<name>" + xml(p.name) + "</name>");
            // Unlike the KML output, which writes an empty description, a null description leaves
            // the desc element out.
            if (p.description != null) {
                out.write("<desc>" + xml(p.description) + "</desc>");
            }
            out.write("</wpt>\n");
        }
        out.write("</gpx>\n");
    }
}
