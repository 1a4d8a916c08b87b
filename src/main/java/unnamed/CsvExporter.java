/*
 * Writes waypoints to a file as CSV: one header line, then one line per waypoint in list order.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Waypoints as CSV lines: name, latitude, longitude, description.
 */
public final class CsvExporter extends FormatWriter {

    @Override
    protected void writeTo(Context context, File file, List<Waypoint> points, String title) throws IOException {
        // try-with-resources closes the writer even when a write throws, and the IOException then
        // reaches the caller.
        try (Writer out = new FileWriter(file)) {
            out.write("name,lat,lon,desc\n");
            for (Waypoint p : points) {
                // Coordinates are written unquoted in Java's double form, while name and
                // description are quoted.
                out.write(csv(p.name) + "," + p.location.getLatitude() + "," + p.location.getLongitude() + "," + csv(p.description) + "\n");
            }
        }
    }

    private static String csv(String text) {
        // A null field becomes an empty unquoted field, and inner quotes are doubled: He said "hi"
        // becomes "He said ""hi""".
        return text == null ? "" : "\"" + text.replace("\"", "\"\"") + "\"";
    }
}
