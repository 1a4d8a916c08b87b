package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Imports tracks from GPX (format 0: trk/trkseg/trkpt with ele and time), KMZ (format 1: the KML
 * inside the zip, read by KmlImporter) or, made with (true, true), TCX (Track/Trackpoint).
 */
public class ConfigurableImporter implements TrackImporter {
    public final byte format;
    public final boolean readTimes;

    public ConfigurableImporter(byte format, boolean readTimes) {
        this.format = format;
        this.readTimes = readTimes;
    }

    public ConfigurableImporter(boolean tcx, boolean readTimes) {
        this((byte) (tcx ? 2 : 0), readTimes);
    }

    @Override
    public void read(Context context, ImportResult result, Uri uri, MapPositionRequest request)
            throws SAXException, FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            if (format == 1) {
                ZipInputStream zip = new ZipInputStream(in);
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.getName().toLowerCase(Locale.ROOT).endsWith(".kml")) {
                        KmlImporter.parse(zip, result);
                        return;
                    }
                }
                return;
            }
            SAXParserFactory.newInstance().newSAXParser().parse(in, new Handler(result));
        } catch (IOException | javax.xml.parsers.ParserConfigurationException e) {
            throw new SAXException(e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final class Handler extends DefaultHandler {
        private final ImportResult result;
        private final StringBuilder text = new StringBuilder();
        private final SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        private PreviewSource track;
        private TrackSegment segment;
        private double lat;
        private double lon;
        private float alt;
        private long time;

        Handler(ImportResult result) {
            this.result = result;
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            String name = localName.isEmpty() ? qName : localName;
            text.setLength(0);
            if (name.equals("trk") || name.equals("Track") && track == null) {
                track = new PreviewSource(new FileNode());
                track.info.hasAltitude = true;
                track.info.hasTime = readTimes;
                result.tracks.add(track);
            }
            if (name.equals("trkseg") || name.equals("Track")) {
                segment = new TrackSegment();
                segment.points = new ArrayList();
                track.segments.add(segment);
                track.hasSegments = true;
            } else if (name.equals("trkpt") || name.equals("Trackpoint")) {
                lat = attributes.getValue("lat") != null ? Double.parseDouble(attributes.getValue("lat")) : 0.0;
                lon = attributes.getValue("lon") != null ? Double.parseDouble(attributes.getValue("lon")) : 0.0;
                alt = 0.0f;
                time = 0L;
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            String name = localName.isEmpty() ? qName : localName;
            String value = text.toString().trim();
            switch (name) {
                case "ele", "AltitudeMeters" -> alt = Float.parseFloat(value);
                case "LatitudeDegrees" -> lat = Double.parseDouble(value);
                case "LongitudeDegrees" -> lon = Double.parseDouble(value);
                case "time", "Time" -> {
                    try {
                        time = iso.parse(value).getTime();
                    } catch (java.text.ParseException ignored) {
                    }
                }
                case "name" -> {
                    if (track != null && segment == null) {
                        track.info.name = value;
                    }
                }
                case "desc" -> {
                    if (track != null && segment == null) {
                        track.info.description = value;
                    }
                }
                case "trkpt", "Trackpoint" -> {
                    if (segment != null) {
                        segment.points.add(new TrackHitArea(lat, lon, alt, 0.0f, 0.0f, 0.0f, time));
                    }
                }
                case "trkseg" -> segment = null;
                case "trk" -> track = null;
                default -> {
                }
            }
            text.setLength(0);
        }
    }
}
