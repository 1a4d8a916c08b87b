package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The point placemarks of a KML file: name, description and coordinates.
 */
public final class KmlReader extends FormatReader {

    @Override
    protected void readFrom(InputStream in, ReaderResult result) throws SAXException, IOException {
        parse(in, new DefaultHandler() {
            String name;
            String desc;
            String coords;
            boolean inPlacemark;
            final StringBuilder text = new StringBuilder();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                text.setLength(0);
                if (qName.equals("Placemark")) {
                    inPlacemark = true;
                    name = null;
                    desc = null;
                    coords = null;
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                if (!inPlacemark) {
                    return;
                }
                String value = text.toString().trim();
                switch (qName) {
                    case "name" -> name = value;
                    case "description" -> desc = value;
                    case "coordinates" -> coords = value;
                    case "Point" -> {
                    }
                    case "Placemark" -> {
                        inPlacemark = false;
                        if (coords != null) {
                            String[] parts = coords.split(",");
                            Waypoint point = new Waypoint(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim()), System.currentTimeMillis(), name == null ? "" : name);
                            point.description = desc;
                            if (parts.length > 2) {
                                point.setAltitude(Float.parseFloat(parts[2].trim()));
                            }
                            result.waypoints.add(point);
                        }
                    }
                    default -> {
                    }
                }
            }
        });
    }
}
