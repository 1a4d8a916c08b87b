package de.miberen.tilemapview.model;

/**
 * Bounding box in micro-degrees (degrees times 1e6).
 */
public class BBoxE6 {
    public int latNorthE6;
    public int lonEastE6;
    public int latSouthE6;
    public int lonWestE6;

    public BBoxE6(double north, double east, double south, double west) {
        this.latNorthE6 = (int) Math.round(north * 1e6);
        this.lonEastE6 = (int) Math.round(east * 1e6);
        this.latSouthE6 = (int) Math.round(south * 1e6);
        this.lonWestE6 = (int) Math.round(west * 1e6);
    }

    /** Whether the point lies inside the box, edges included. */
    public boolean contains(double lat, double lon) {
        int latE6 = (int) Math.round(lat * 1e6);
        int lonE6 = (int) Math.round(lon * 1e6);
        return latE6 <= latNorthE6 && latE6 >= latSouthE6 && lonE6 <= lonEastE6 && lonE6 >= lonWestE6;
    }
}
