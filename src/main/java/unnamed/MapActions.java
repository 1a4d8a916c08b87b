package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;

/** What a screen does with its map. */
public final class MapActions {
    private MapActions() {
    }

    /** Centres the map on the waypoint. */
    public static void showWaypoint(MapHostActivity host, ScreenTileMapView2 map, Waypoint waypoint) {
        // Copies the latitude and longitude into the GeoPoint2 that setMapCenter takes.
        map.setMapCenter(new GeoPoint2(waypoint.getGeoPoint().getLatitude(), waypoint.getGeoPoint().getLongitude()));
        map.invalidate();
    }
}
