/*
 * Wraps the parent writer's KML output in a zip stream with one entry, which gives a KMZ file.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes routes as KMZ: the KML of {@link ByteFormatWriter} zipped as doc.kml.
 */
public class PlainFormatWriter extends ByteFormatWriter {

    public PlainFormatWriter() {
        super((byte) 2);
    }

    @Override
    void writeTo(OutputStream stream, List<ListenerBinding> routes) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(stream);
        zip.putNextEntry(new ZipEntry("doc.kml"));
        super.writeTo(zip, routes);
        zip.closeEntry();
        // finish writes the zip's closing directory but leaves the caller's stream open, where
        // close would also close it.
        zip.finish();
    }
}
