package unnamed;

import android.content.Context;

import java.io.File;

/** Writes a shape file to a file in one format; returns the file, or null when it fails. */
public interface ShapeExporter {
    /**
     * Callers must check the result for null before using the file.
     */
    File export(Context context, File outFile, ShapeFile shapeFile);
}
