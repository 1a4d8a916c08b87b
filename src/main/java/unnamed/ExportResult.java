package unnamed;

import android.net.Uri;

import java.io.File;

/** What an export made: the file (and its content URI), or the text to share, or the error. */
public final class ExportResult {
    /**
     * uri is the content URI of file, for other apps to read.
     */
    public File file;
    public Uri uri;
    public String text;
    public Exception error;
}
