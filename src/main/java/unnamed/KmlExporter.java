/*
 * Writes waypoints to a file as KML text through the inherited writeKml, with no photos.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Waypoints as KML placemarks.
 */
public final class KmlExporter extends FormatWriter {
    public final Context context;

    public KmlExporter(Context context) {
        this.context = context;
    }

    @Override
    protected void writeTo(Context context, File file, List<Waypoint> points, String title) throws IOException {
        // Try-with-resources closes the file even when writeKml throws.
        try (Writer out = new FileWriter(file)) {
            writeKml(out, points, title, false);
        }
    }
}
