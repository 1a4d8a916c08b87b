/*
 * Opens the stream as a ZIP archive and passes the first entry whose name ends with the kind's
 * suffix, in any letter case, to a KML or GPX reader, then stops. An archive with no matching
 * entry leaves the result untouched.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xml.sax.SAXException;

/**
 * The waypoints of a zipped file: kind 1 (KMZ) reads its .kml entry, kind 0 (ZIP) its .gpx entry.
 */
public final class RouteReader extends FormatReader {
    public final byte kind;

    public RouteReader(byte kind) {
        this.kind = kind;
    }

    @Override
    protected void readFrom(InputStream in, ReaderResult result) throws SAXException, IOException {
        ZipInputStream zip = new ZipInputStream(in);
        String suffix = kind == 1 ? ".kml" : ".gpx";
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (entry.getName().toLowerCase(java.util.Locale.ROOT).endsWith(suffix)) {
                FormatReader reader = kind == 1 ? new KmlReader() : new XmlTrackReader((byte) 1, true);
                // Close does nothing here, so the inner reader cannot close the zip stream it is
                // reading from.
                InputStream unclosed = new java.io.FilterInputStream(zip) {
                    @Override
                    public void close() {
                    }
                };
                reader.readFrom(unclosed, result);
                return;
            }
        }
    }
}
