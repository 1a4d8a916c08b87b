/*
 * Writes each route as a KML Placemark named after its source, with its points as a LineString,
 * all inside one UTF-8 Document; the stream is flushed but left open for the caller.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes routes as KML placemarks with a line string each.
 */
public class ByteFormatWriter extends NamedFormatWriter {
    public final byte kind;

    public ByteFormatWriter(byte kind) {
        super(null);
        this.kind = kind;
    }

    @Override
    void writeTo(OutputStream stream, List<ListenerBinding> routes) throws IOException {
        Writer out = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>\n");
        for (ListenerBinding route : routes) {
            out.write("<Placemark><name>" + escape(route.source.name) + "</name><LineString><coordinates>");
            // Each item must be a GeoPoint2, or the cast throws; each point is written as
            // longitude,latitude followed by a space.
            for (Object p : route.items) {
                GeoPoint2 point = (GeoPoint2) p;
                out.write(point.getLongitude() + "," + point.getLatitude() + " ");
            }
            out.write("</coordinates></LineString></Placemark>\n");
        }
        out.write("</Document></kml>\n");
        out.flush();
    }
}
