/*
 * Copies a picked content URI into destDir, keeping the picked file's display name.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked file into a directory under its own name.
 */
public final class FileImportTask {
    public final Uri uri;
    public final FileInfo fileInfo;
    public final File destDir;

    public FileImportTask(Uri uri, FileInfo fileInfo, File destDir) {
        this.uri = uri;
        this.fileInfo = fileInfo;
        this.destDir = destDir;
    }

    /** Copies the file and returns the copy. */
    public File run(Context context) throws IOException {
        // getName keeps only the last part of the display name, so a name such as
        // "a/b/map.mbtiles" is written as destDir/map.mbtiles.
        File dest = new File(destDir, new File(fileInfo.name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new java.io.FileOutputStream(dest)) {
            // The content resolver can return null for a stream; that case is reported as an
            // IOException instead of failing on the copy.
            if (in == null) {
                throw new IOException("Can not open " + uri);
            }
            in.transferTo(out);
        }
        return dest;
    }
}
