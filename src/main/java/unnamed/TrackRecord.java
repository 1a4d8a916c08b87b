/*
 * Mutable holder for parsed track data: name, description, lists of tracks, waypoints and routes,
 * an extras map and two stats objects, plus lookups of a track or waypoint by identifier.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TrackRecord {
    public String name;
    public String description;
    /**
     * The lists are raw; lookups cast each element, so tracks must hold only LayerInfo and
     * waypoints only TileMatrixSetInfo, or the scan throws ClassCastException.
     */
    public final ArrayList tracks = new ArrayList();
    public final ArrayList waypoints = new ArrayList();
    public final HashMap extras = new HashMap();
    public final ArrayList routes = new ArrayList();
    public final PlaceLabel trackStats = new PlaceLabel((byte) 0);
    public final ServiceProviderInfo elevationStats = new ServiceProviderInfo();
    public String getTileUrl;

    /**
     * Linear scan that returns the first track whose identifier StringUtils2.areEqual matches with
     * name, or null when none does.
     */
    public final LayerInfo findTrackByName(String name) {
        Iterator iterator = this.tracks.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            LayerInfo track = (LayerInfo) next;
            if (StringUtils2.areEqual(track.identifier, name)) {
                return track;
            }
        }
        return null;
    }

    /**
     * A null name returns null without scanning; otherwise String.equals compares, so a waypoint
     * with a null identifier never matches.
     */
    public final TileMatrixSetInfo findWaypointByName(String name) {
        if (name != null) {
            Iterator iterator = this.waypoints.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                TileMatrixSetInfo waypoint = (TileMatrixSetInfo) next;
                if (name.equals(waypoint.identifier)) {
                    return waypoint;
                }
            }
        }
        return null;
    }
}
