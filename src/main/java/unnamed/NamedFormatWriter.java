/*
 * Writes routes as a GPX 1.1 document: one rte element per route, named from its source record,
 * holding one rtept per point. write opens the file and wraps any I/O failure in an
 * IllegalStateException; writeTo writes the XML through a UTF-8 writer.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes routes (each a {@link ListenerBinding}: record and points) as GPX routes, with the
 * creator given.
 */
public class NamedFormatWriter {
    public final String creator;

    public NamedFormatWriter(String creator) {
        this.creator = creator;
    }

    public void write(Context context, File file, List<ListenerBinding> routes, Object options) {
        // Try-with-resources closes the file stream whether or not writing succeeds.
        try (OutputStream out = new FileOutputStream(file)) {
            writeTo(out, routes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void writeTo(OutputStream stream, List<ListenerBinding> routes) throws IOException {
        // The writer is flushed but not closed, so the stream stays open; closing it is left to
        // write.
        Writer out = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\""
                + escape(creator) + "\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
        for (ListenerBinding route : routes) {
            out.write("<rte><name>" + escape(route.source.name) + "</name>\n");
            for (Object p : route.items) {
                GeoPoint2 point = (GeoPoint2) p;
                // Coordinates use Java's default double-to-text form, so 52.5 is written as 52.5;
                // each item must be a GeoPoint2 or the cast throws.
                out.write("<rtept lat=\"" + point.getLatitude() + "\" lon=\"" + point.getLongitude() + "\"/>\n");
            }
            out.write("</rte>\n");
        }
        out.write("</gpx>\n");
        out.flush();
    }

    static String escape(String text) {
        // Replaces & first so the ampersands of the later entities are not escaped twice; null
        // becomes an empty string.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
