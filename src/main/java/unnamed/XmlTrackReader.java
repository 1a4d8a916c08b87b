package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The wpt elements of a GPX file: position, ele, time, name and desc.
 */
public final class XmlTrackReader extends FormatReader {
    public final byte kind;
    public final boolean waypointsOnly;

    public XmlTrackReader(byte kind, boolean waypointsOnly) {
        this.kind = kind;
        this.waypointsOnly = waypointsOnly;
    }

    @Override
    protected void readFrom(InputStream in, ReaderResult result) throws SAXException, IOException {
        parse(in, new DefaultHandler() {
            Waypoint point;
            final StringBuilder text = new StringBuilder();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                text.setLength(0);
                if (qName.equals("wpt")) {
                    point = new Waypoint(Double.parseDouble(attributes.getValue("lat")), Double.parseDouble(attributes.getValue("lon")), System.currentTimeMillis(), "");
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                if (point == null) {
                    return;
                }
                String value = text.toString().trim();
                switch (qName) {
                    case "name" -> point.name = value;
                    case "desc" -> point.description = value;
                    case "ele" -> point.setAltitude(Float.parseFloat(value));
                    case "time" -> point.location.setTime(java.time.Instant.parse(value).toEpochMilli());
                    case "wpt" -> {
                        result.waypoints.add(point);
                        point = null;
                    }
                    default -> {
                    }
                }
            }
        });
    }
}
