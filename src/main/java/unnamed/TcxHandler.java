/*
 * Streams a TCX document through SAX callbacks and reports each trackpoint, lap end and activity
 * end to a TrackImportListener. startElement replaces textBuffer and raises an in-flag for the
 * leaf elements it reads; characters appends text only while one of those flags is set; endElement
 * parses the buffered text into latitude, longitude, altitude, time or activity id and lowers the
 * flag. Per-point time and altitude state is reset after each Trackpoint, while timesValid and
 * positionsValid only ever go from true to false, so at the end they report whether every point so
 * far had a usable time and altitude.
 */
package unnamed;

import kotlin.text.Charsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class TcxHandler extends DefaultHandler {
    /**
     * Raw text of the last Id element; it is trimmed only when the activity UUID is derived.
     */
    public String activityId;
    public double altitude;
    /**
     * Set when an AltitudeMeters element closes without a parse error, and cleared after every
     * Trackpoint.
     */
    public boolean hasAltitude;
    public boolean inAltitude;
    public boolean inId;
    public boolean inLatitude;
    public boolean inLongitude;
    public boolean inName;
    public boolean inTime;
    public final TrackImportListener listener;
    public double longitude;
    /**
     * When false, Time text is neither buffered nor parsed, time stays null, and missing times
     * never clear timesValid.
     */
    public final boolean parseTimes;
    public boolean positionsValid;
    public String sport;
    public boolean timesValid;
    public double latitude;
    /**
     * Cleared after each Trackpoint, so a point without a Time element does not inherit the
     * previous time.
     */
    public Date time;
    /**
     * Null until the first tracked element starts; each start installs a new builder instead of
     * clearing the old one.
     */
    public StringBuilder textBuffer;

    public TcxHandler(TrackImportListener listener, boolean parseTimes) {
        this.listener = listener;
        this.parseTimes = parseTimes;
        timesValid = true;
        positionsValid = true;
    }

    public final void resetTextBuffer() {
        this.textBuffer = new StringBuilder();
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        // Text outside the tracked elements is dropped. A parser may deliver one element's text in
        // several chunks, which is why chunks are appended rather than assigned.
        if (!(inTime || inLatitude || inLongitude || inAltitude || inName)) {
            if (!this.inId) {
                return;
            }
        }
        StringBuilder sb = this.textBuffer;
        sb.append(ch, start, length);
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Switching on the hash and then checking equals means a different name with the same hash
        // does nothing. localName is filled only by a namespace-aware parser; otherwise it is
        // empty and no case matches.
        switch (localName.hashCode()) {
            case -1591322833:
                if (localName.equals("Activity")) {
                    String id = this.activityId;
                    String trimmedId;
                    if (id != null) {
                        trimmedId = StringUtils.trim(id).toString();
                    } else {
                        trimmedId = null;
                    }
                    // stable UUID derived from the activity id
                    String uuid;
                    // Blank or missing ids give a null uuid. For id " abc " the trimmed "abc"
                    // becomes "tcx-activity:abc", and nameUUIDFromBytes turns those bytes into a
                    // name-based UUID, so the same id always yields the same uuid.
                    if (trimmedId != null && trimmedId.length() != 0) {
                        byte[] bytes = "tcx-activity:".concat(trimmedId).getBytes(Charsets.UTF_8);
                        uuid = UUID.nameUUIDFromBytes(bytes).toString();
                    } else {
                        uuid = null;
                    }
                    // The validity flags are not reset here, so a later Activity in the same
                    // document keeps any false value set by an earlier one.
                    this.listener.onTrackEnd(this.activityId, this.sport, null, this.timesValid, this.positionsValid, false, false, uuid);
                }
                break;
            case -1126017211:
                if (localName.equals("Trackpoint")) {
                    // Latitude and longitude are not reset between points, so a point without a
                    // Position carries the previous point's coordinates.
                    this.listener.onTrackPoint(this.latitude, this.longitude, this.hasAltitude, this.altitude, this.time, false, 0.0, false, 0.0);
                    // For example, with parseTimes on, one point lacking Time sets timesValid to
                    // false for the rest of the parse.
                    if (this.parseTimes && this.time == null) {
                        this.timesValid = false;
                    }
                    this.time = null;
                    // A single point without altitude clears positionsValid for good.
                    if (!this.hasAltitude) {
                        this.positionsValid = false;
                    }
                    this.hasAltitude = false;
                }
                break;
            case -596129128:
                if (localName.equals("LongitudeDegrees")) {
                    StringBuilder sb = this.textBuffer;
                    if (sb != null) {
                        this.longitude = Double.parseDouble(sb.toString());
                    }
                    sb = this.textBuffer;
                    this.longitude = Double.parseDouble(sb.toString());
                    this.inLongitude = false;
                }
                break;
            case -252897267:
                localName.equals("Activities");
                break;
            case -144259220:
                if (localName.equals("AltitudeMeters")) {
                    // Double.parseDouble accepts surrounding whitespace; text that still fails
                    // leaves hasAltitude false, keeps the old altitude value and clears
                    // positionsValid.
                    try {
                        StringBuilder sb = this.textBuffer;
                        if (sb != null) {
                            this.altitude = Double.parseDouble(sb.toString());
                        }
                        this.hasAltitude = true;
                    } catch (NumberFormatException e) {
                        int logLevel = Defaults2.logLevel;
                        this.positionsValid = false;
                    }
                    this.inAltitude = false;
                }
                break;
            case 2363:
                if (localName.equals("Id")) {
                    StringBuilder sb = this.textBuffer;
                    // Stored untrimmed; trimming happens when the Activity closes.
                    this.activityId = sb.toString();
                    this.inId = false;
                }
                break;
            case 76155:
                if (localName.equals("Lap")) {
                    // Each closing Lap ends one segment on the listener, so a multi-lap activity
                    // is reported as several segments.
                    this.listener.onSegmentEnd();
                }
                break;
            case 2420395:
                if (localName.equals("Name")) {
                    this.inName = false;
                }
                break;
            case 2606829:
                if (localName.equals("Time")) {
                    if (this.parseTimes) {
                        try {
                            StringBuilder sb = this.textBuffer;
                            if (sb != null) {
                                SimpleDateFormat isoFormat = DateFormats.iso;
                                // A ParseException leaves time as it was, normally null after the
                                // last reset, so the point is reported without a time.
                                this.time = AppUtils2.parseIsoDate(sb.toString());
                            }
                        } catch (ParseException e) {
                            int logLevel = Defaults2.logLevel;
                            this.timesValid = false;
                        }
                    }
                    this.inTime = false;
                }
                break;
            case 81068331:
                localName.equals("Track");
                break;
            case 812449097:
                localName.equals("Position");
                break;
            case 1083079931:
                if (localName.equals("LatitudeDegrees")) {
                    StringBuilder sb = this.textBuffer;
                    if (sb != null) {
                        this.latitude = Double.parseDouble(sb.toString());
                    }
                    this.inLatitude = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Only the leaf elements whose text is read reset the buffer and raise a flag; container
        // elements match but change nothing.
        switch (localName.hashCode()) {
            case -1591322833:
                if (localName.equals("Activity")) {
                    // The sport is kept only when the attribute is present, so an Activity without
                    // it keeps the previous value, which is null at first.
                    String value = attributes.getValue("Sport");
                    if (value != null) {
                        this.sport = value;
                    }
                }
                break;
            case -1126017211:
                localName.equals("Trackpoint");
                break;
            case -596129128:
                if (localName.equals("LongitudeDegrees")) {
                    resetTextBuffer();
                    this.inLongitude = true;
                }
                break;
            case -252897267:
                localName.equals("Activities");
                break;
            case -144259220:
                if (localName.equals("AltitudeMeters")) {
                    resetTextBuffer();
                    this.inAltitude = true;
                }
                break;
            case 2363:
                if (localName.equals("Id")) {
                    resetTextBuffer();
                    this.inId = true;
                }
                break;
            case 76155:
                localName.equals("Lap");
                break;
            case 2420395:
                if (localName.equals("Name")) {
                    resetTextBuffer();
                    this.inName = true;
                }
                break;
            case 2606829:
                if (localName.equals("Time")) {
                    if (this.parseTimes) {
                        // With parseTimes off the buffer is left unchanged, and the Time text is
                        // never read.
                        resetTextBuffer();
                    }
                    this.inTime = true;
                }
                break;
            case 81068331:
                localName.equals("Track");
                break;
            case 812449097:
                localName.equals("Position");
                break;
            case 1083079931:
                if (localName.equals("LatitudeDegrees")) {
                    resetTextBuffer();
                    this.inLatitude = true;
                }
                break;
            default:
                break;
        }
    }
}
