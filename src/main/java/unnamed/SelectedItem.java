package unnamed;

/**
 * An item picked on the map: its type (1 waypoint, 2 track, 3 route, else a marker), its id and
 * its position.
 */
public final class SelectedItem extends GeoPoint2 {
    /**
     * 1 is a waypoint, 2 a track, 3 a route; any other value is a marker.
     */
    public final int type;
    public final long id;

    public SelectedItem(int type, long id, double latitude, double longitude) {
        super(latitude, longitude);
        this.type = type;
        this.id = id;
    }
}
