package unnamed;

import com.miberen.mapapp.model.WayPoint;

import java.util.ArrayList;
import java.util.Date;

import parser.XmlParseListener;

/**
 * The tracks (PreviewSource) read from an imported file. The readers of the import analysis
 * (GpxAnalyzer, KmlAnalyzer, TcxAnalyzer) fill it: a point opens a track and a segment where none
 * is open, a segment boundary closes the segment, a track's end (told after its points) names it.
 */
public class ImportResult implements XmlParseListener {
    public final ArrayList tracks = new ArrayList();
    private PreviewSource track;
    private TrackSegment segment;

    /**
     * A copy: adding to or removing from it leaves the collected tracks unchanged.
     */
    public ArrayList collectTracks() {
        return new ArrayList(tracks);
    }

    @Override
    public void onContainerElement(String name) {
    }

    @Override
    public void onElement(String name) {
        // A segment boundary, so the next point opens a new segment in the same track.
        segment = null;
    }

    @Override
    public void onLocation(double lat, double lon, boolean hasAccuracy, double accuracy, Date date, boolean hasTime, double aEle, boolean hasAltitude, double speed) {
        // The first point with no open track starts one, and it stays open until onTrackStart
        // closes it.
        if (track == null) {
            track = new PreviewSource(new FileNode());
            tracks.add(track);
        }
        if (segment == null) {
            segment = new TrackSegment();
            segment.points = new ArrayList();
            track.segments.add(segment);
            track.hasSegments = true;
        }
        // Sticky flags: a single point with a date marks the whole track as timed.
        track.info.hasTime |= date != null;
        track.info.hasAltitude |= hasAltitude;
        // A point without a date is stored with time 0.
        segment.points.add(new TrackHitArea(lat, lon, (float) aEle, (float) speed, 0.0f, (float) accuracy, date != null ? date.getTime() : 0L));
    }

    @Override
    public void onTrackStart(String name, String desc, String sourceApp, boolean turns, boolean elevation, boolean time, boolean altitude) {
        if (track == null) {
            track = new PreviewSource(new FileNode());
            tracks.add(track);
        }
        track.info.name = name;
        track.info.description = desc;
        // The track is named and then closed, so later points start a new track.
        track = null;
        segment = null;
    }

    @Override
    public void onWayPoint(WayPoint waypoint) {
    }
}
