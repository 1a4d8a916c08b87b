package unnamed;

import com.miberen.mapapp.io.GpxAnalyzer;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * The wpt elements of a GPX file (position, ele, time, name and desc), read by GpxAnalyzer.
 */
public final class XmlTrackReader extends FormatReader {
    public final byte kind;
    public final boolean waypointsOnly;

    public XmlTrackReader(byte kind, boolean waypointsOnly) {
        this.kind = kind;
        this.waypointsOnly = waypointsOnly;
    }

    /**
     * SAX and I/O failures reach the caller unchanged.
     */
    @Override
    protected void readFrom(InputStream in, ReaderResult result) throws SAXException, IOException {
        // The empty lambda drops the analyzer's progress counts; parsed points go straight into
        // result.
        new GpxAnalyzer().parse(in, result, count -> { });
    }
}
