package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;

import org.xml.sax.SAXException;

/** Reads the tracks of a file into an ImportResult. */
public interface TrackImporter {
    /**
     * Fills the given result rather than returning one; parse failures surface as SAXException.
     */
    void read(Context context, ImportResult result, Uri uri, MapPositionRequest request)
            throws SAXException, FileNotFoundException;
}
