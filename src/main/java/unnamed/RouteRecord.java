package unnamed;

import com.miberen.mapapp.routing.Route;

/**
 * A row of the routes database (a route or, with folder set, a folder), as RouteDatabase reads
 * and writes it. Name and description are the route's own.
 */
public class RouteRecord extends Route {
    /**
     * The id stays -1 until the record is stored.
     */
    public long id = -1L;
    public String name;
    public String activity;
    public String description;
    /** Path length in metres. */
    public double distance;
    public int pointCount;
    public long time;
    public long rtime;
    /**
     * parentId stays -1 until set.
     */
    public long parentId = -1L;
    public String uuid;
    public boolean folder;
    public int elevation;
    public int source;
    public String provider;
    public String profile;
    public RouteSegment segment = RouteSegment.StartSegment;
    public boolean hasElevation;
    public boolean hasContour;
    public boolean hasInstructions;

    public RouteRecord(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public RouteRecord(String name) {
        this.name = name;
    }

    /**
     * These getters return the record's own name and description in place of Route's.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }
    /** Unchecked in the legend: not drawn. */
    public boolean visible = true;
    /** Where a turn instruction attaches on the route: at its segment's start or end point. */
    public RouteSegment anchorSegment = RouteSegment.StartSegment;

    /** Order within its folder; item type (0 route, 1 folder, as the itemType column). */
    public int sortIndex;
    public int itemType;
    /** Values computed for the route in a list, such as the distance ("dist"). */
    public final java.util.HashMap<String, Object> extras = new java.util.HashMap<>();

    /**
     * The value comes first and the key second, the reverse of HashMap.put.
     */
    public final void putExtra(Object value, String key) {
        extras.put(key, value);
    }

    public final Object getExtra(String key) {
        return extras.get(key);
    }
    /** A route whose points may not be edited (the route list's edit items stay off). */
    public boolean locked;
}
