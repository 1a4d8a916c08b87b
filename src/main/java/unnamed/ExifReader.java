package unnamed;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/** The Exif data of a photo, read from its stream (the stream is read to its end and closed). */
public final class ExifReader {
    public final ExifInterface exif;

    public ExifReader(InputStream in) throws IOException {
        // try-with-resources closes the caller's stream, even when parsing throws.
        try (InputStream stream = in) {
            this.exif = new ExifInterface(stream);
        }
    }
}
