/*
 * Writes a shape file to outFile as GeoJSON text in UTF-8, replacing any earlier content. It
 * returns the same file, or null when the write fails.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Kind 23: writes the shape file as GeoJSON. */
public final class FallbackExporter implements ShapeExporter {
    public final byte kind;

    public FallbackExporter(byte kind) {
        this.kind = kind;
    }

    @Override
    public File export(Context context, File outFile, ShapeFile shapeFile) {
        try {
            Files.write(outFile.toPath(), shapeFile.toGeoJson().toString().getBytes(StandardCharsets.UTF_8));
            return outFile;
        } catch (IOException e) {
            // The IOException is not passed on, so callers learn of the failure only from the null
            // result.
            return null;
        }
    }
}
