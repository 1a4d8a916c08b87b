package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Imports the LineStrings of each KML Placemark as one track with a segment per line. */
public class KmlImporter implements TrackImporter {

    @Override
    public void read(Context context, ImportResult result, Uri uri, MapPositionRequest request)
            throws SAXException, FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            parse(in, result);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    static void parse(InputStream in, ImportResult result) throws SAXException {
        DefaultHandler handler = new DefaultHandler() {
            private final StringBuilder text = new StringBuilder();
            private PreviewSource track;

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                String name = localName.isEmpty() ? qName : localName;
                text.setLength(0);
                if (name.equals("Placemark")) {
                    track = new PreviewSource(new FileNode());
                    track.info.hasAltitude = true;
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                String name = localName.isEmpty() ? qName : localName;
                if (track == null) {
                    return;
                }
                if (name.equals("name") && track.info.name == null) {
                    track.info.name = text.toString().trim();
                } else if (name.equals("coordinates")) {
                    TrackSegment segment = new TrackSegment();
                    segment.points = new ArrayList();
                    for (String tuple : text.toString().trim().split("\\s+")) {
                        String[] values = tuple.split(",");
                        if (values.length >= 2) {
                            float alt = values.length > 2 ? Float.parseFloat(values[2]) : 0.0f;
                            segment.points.add(new TrackHitArea(Double.parseDouble(values[1]),
                                    Double.parseDouble(values[0]), alt, 0.0f, 0.0f, 0.0f, 0L));
                        }
                    }
                    track.segments.add(segment);
                    track.hasSegments = true;
                } else if (name.equals("Placemark")) {
                    if (track.hasPoints()) {
                        result.tracks.add(track);
                    }
                    track = null;
                }
            }
        };
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(in, handler);
        } catch (IOException | ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }
}
