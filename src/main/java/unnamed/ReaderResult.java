package unnamed;

import com.miberen.mapapp.model.WayPoint;

import java.util.ArrayList;
import java.util.Date;

import parser.XmlParseListener;

/**
 * The waypoints read from an imported file, as the readers of the import analysis (GpxAnalyzer,
 * KmlAnalyzer) tell them; a waypoint without a time gets the time of the import.
 */
public final class ReaderResult implements XmlParseListener {
    public final ArrayList<Waypoint> waypoints = new ArrayList<>();

    @Override
    public void onWayPoint(WayPoint w) {
        // A time of 0 counts as missing and becomes the import time, so waypoints without times
        // get the moment they were read.
        Waypoint point = new Waypoint(w.getLatitude(), w.getLongitude(), w.getTime() != 0L ? w.getTime() : System.currentTimeMillis(), w.name);
        point.description = w.description;
        // Altitude is set only when the source has one; otherwise the new waypoint keeps its own
        // default.
        if (w.hasAltitude()) {
            point.setAltitude(w.getAltitude());
        }
        waypoints.add(point);
    }

    /**
     * Only waypoints are collected, and containers, tracks, locations and other elements are
     * ignored.
     */
    @Override
    public void onContainerElement(String name) {
    }

    @Override
    public void onTrackStart(String name, String desc, String sourceApp, boolean turns, boolean elevation, boolean time, boolean altitude) {
    }

    @Override
    public void onLocation(double lat, double lon, boolean hasAccuracy, double accuracy, Date date, boolean hasTime, double aEle, boolean hasAltitude, double speed) {
    }

    @Override
    public void onElement(String name) {
    }
}
