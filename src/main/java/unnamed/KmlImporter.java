/*
 * Opens the content behind a Uri and hands the stream to KmlAnalyzer, which fills the import
 * result; I/O failures during parsing surface as SAXException.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.miberen.mapapp.io.KmlAnalyzer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/** Imports each LineString (or gx:Track) of a KML file, read by KmlAnalyzer, as a track. */
public class KmlImporter implements TrackImporter {

    @Override
    public void read(Context context, ImportResult result, Uri uri, MapPositionRequest request)
            throws SAXException, FileNotFoundException {
        // A FileNotFoundException from openInputStream passes straight to read's caller.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            parse(in, result);
        } finally {
            // A failed close is dropped so it cannot replace the result or an exception thrown by
            // parse.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    static void parse(InputStream in, ImportResult result) throws SAXException {
        try {
            new KmlAnalyzer().parse(in, result, count -> { });
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }
}
