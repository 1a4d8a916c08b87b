package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The photo last taken or picked for a waypoint, and copying a picked photo into the app. */
public final class PhotoHelper {
    public static File lastPhotoFile;
    public static Uri lastPhotoUri;

    private PhotoHelper() {
    }

    /** Copies the photo's bytes into file; its Exif data goes along inside them. */
    public static void copyWithExif(ExifReader exif, InputStream data, File file) throws IOException {
        // Both streams close when done, including the caller's data stream.
        try (InputStream in = data; OutputStream out = new FileOutputStream(file)) {
            StreamUtils.copy(in, out);
        }
    }

    /** The content uri other apps open the file by (the app's shared files provider). */
    public static Uri getContentUri(Context context, File file) {
        // The authority is targetPackage plus ".SharedFilesProvider". It must match a declared
        // provider, or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getString(R.string.targetPackage).concat(".SharedFilesProvider"), file);
    }
}
