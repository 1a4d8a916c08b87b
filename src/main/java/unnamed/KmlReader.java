package unnamed;

import com.miberen.mapapp.io.KmlAnalyzer;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * The point placemarks of a KML file (name, description and coordinates), read by KmlAnalyzer.
 */
public final class KmlReader extends FormatReader {

    @Override
    protected void readFrom(InputStream in, ReaderResult result) throws SAXException, IOException {
        // The count callback does nothing, so no progress is reported.
        new KmlAnalyzer().parse(in, result, count -> { });
    }
}
