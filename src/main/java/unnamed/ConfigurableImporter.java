package unnamed;

import android.content.Context;
import android.net.Uri;

import com.miberen.mapapp.io.GpxAnalyzer;
import com.miberen.mapapp.io.TcxAnalyzer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xml.sax.SAXException;

/**
 * Imports tracks from GPX (format 0, read by GpxAnalyzer), KMZ (format 1: the KML inside the zip,
 * read by KmlImporter) or, made with two flags, TCX (read by TcxAnalyzer).
 */
public class ConfigurableImporter implements TrackImporter {
    public final byte format;
    public final boolean readTimes;

    public ConfigurableImporter(byte format, boolean readTimes) {
        this.format = format;
        this.readTimes = readTimes;
    }

    /** TCX: both callers make it for ExportFormat.TCX, the tracks with (true, true), the routes with (false, false). */
    public ConfigurableImporter(boolean readTimes, boolean readAltitudes) {
        // The format is fixed to TCX (2); readAltitudes is not stored.
        this((byte) 2, readTimes);
    }

    @Override
    public void read(Context context, ImportResult result, Uri uri, MapPositionRequest request)
            throws SAXException, FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            // The zip stream is handed on at the first .kml entry; any later entries are not read.
            if (format == 1) {
                ZipInputStream zip = new ZipInputStream(in);
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.getName().toLowerCase(Locale.ROOT).endsWith(".kml")) {
                        KmlImporter.parse(zip, result);
                        // A KMZ with no .kml entry ends the loop without adding anything to the
                        // result.
                        return;
                    }
                }
            } else if (format == 2) {
                // The progress callback ignores the counts.
                new TcxAnalyzer().parse(in, result, count -> { });
            } else {
                new GpxAnalyzer().parse(in, result, count -> { });
            }
        } catch (IOException e) {
            // Wrapped because read declares only SAXException and FileNotFoundException.
            throw new SAXException(e);
        } finally {
            // Closing the outer stream also ends reading of a zip made on it; a failing close is
            // ignored.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
