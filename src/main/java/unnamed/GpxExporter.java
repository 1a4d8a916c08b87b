/*
 * Writes waypoints to a file as GPX through the inherited writeGpx, passing the creator name given
 * at construction.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Waypoints as GPX wpt elements, creator the app's name.
 */
public final class GpxExporter extends FormatWriter {
    public final String creator;
    public final byte kind;

    public GpxExporter(String creator, byte kind) {
        this.creator = creator;
        this.kind = kind;
    }

    @Override
    protected void writeTo(Context context, File file, List<Waypoint> points, String title) throws IOException {
        // The writer is closed when the block ends, also when writeGpx throws.
        try (Writer out = new FileWriter(file)) {
            writeGpx(out, points, creator);
        }
    }
}
