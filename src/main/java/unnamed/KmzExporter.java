/*
 * Writes waypoints as a zip archive. A doc.kml entry is written first. When withPhotos is set,
 * ArchiveExporter then adds the photos as further entries under files/.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Waypoints as a KMZ: doc.kml and, with photos, each photo under files/.
 */
public final class KmzExporter extends FormatWriter {
    public final Context context;
    public final boolean withPhotos;

    public KmzExporter(Context context, boolean withPhotos) {
        this.context = context;
        this.withPhotos = withPhotos;
    }

    @Override
    protected void writeTo(Context context, File file, List<Waypoint> points, String title) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file.toPath()))) {
            zip.putNextEntry(new ZipEntry("doc.kml"));
            // This writer is never closed, because closing it would close the zip stream. Flushing
            // before closeEntry pushes its buffered text into doc.kml.
            Writer out = new OutputStreamWriter(zip, StandardCharsets.UTF_8);
            writeKml(out, points, title, withPhotos);
            out.flush();
            zip.closeEntry();
            if (withPhotos) {
                ArchiveExporter.addPhotos(zip, points, "files/");
            }
        }
    }
}
