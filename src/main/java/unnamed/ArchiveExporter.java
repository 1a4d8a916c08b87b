/*
 * Writes waypoints into one ZIP file: first a waypoints.gpx entry from the inherited writeGpx,
 * then each stored photo as its own entry. Try-with-resources closes the zip even when a copy
 * throws.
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
 * Waypoints as a ZIP: waypoints.gpx and each waypoint's photo.
 */
public final class ArchiveExporter extends FormatWriter {
    public final byte kind;

    public ArchiveExporter(byte kind) {
        this.kind = kind;
    }

    @Override
    protected void writeTo(Context context, File file, List<Waypoint> points, String title) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file.toPath()))) {
            zip.putNextEntry(new ZipEntry("waypoints.gpx"));
            Writer out = new OutputStreamWriter(zip, StandardCharsets.UTF_8);
            writeGpx(out, points, "");
            // The writer is flushed but not closed, because its buffered text must reach the entry
            // before closeEntry, and closing it would close the zip too.
            out.flush();
            zip.closeEntry();
            addPhotos(zip, points, "");
        }
    }

    static void addPhotos(ZipOutputStream zip, List<Waypoint> points, String folder) throws IOException {
        for (Waypoint p : points) {
            if (p.hasExtra("wp_photo_file")) {
                File photo = new File((String) p.extras.get("wp_photo_file"));
                if (photo.exists()) {
                    // Photos go in under the folder plus the file name, so two photos with the
                    // same name make ZipOutputStream throw on the duplicate entry.
                    zip.putNextEntry(new ZipEntry(folder + photo.getName()));
                    Files.copy(photo.toPath(), zip);
                    zip.closeEntry();
                }
            }
        }
    }
}
