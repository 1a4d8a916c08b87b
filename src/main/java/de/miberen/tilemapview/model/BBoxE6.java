package de.miberen.tilemapview.model;

/**
 * A bounding box held in micro degrees (degrees * 1E6).
 */
public class BBoxE6 {

    private int latNorthE6;
    private int lonEastE6;
    private int latSouthE6;
    private int lonWestE6;

    /**
     * An empty box has all four edges at 0.
     */
    public BBoxE6() {
    }

    /**
     * @param north north latitude in degrees
     * @param east east longitude in degrees
     * @param south south latitude in degrees
     * @param west west longitude in degrees
     */
    public BBoxE6(double north, double east, double south, double west) {
        set(AGeoPoint.degreesToMicro(north), AGeoPoint.degreesToMicro(east),
                AGeoPoint.degreesToMicro(south), AGeoPoint.degreesToMicro(west));
    }

    /**
     * Stores the edges as given, with no check that north >= south or east >= west.
     */
    public void set(int latNorthE6, int lonEastE6, int latSouthE6, int lonWestE6) {
        this.latNorthE6 = latNorthE6;
        this.lonEastE6 = lonEastE6;
        this.latSouthE6 = latSouthE6;
        this.lonWestE6 = lonWestE6;
    }

    public int getLatNorthE6() {
        return latNorthE6;
    }

    public int getLonEastE6() {
        return lonEastE6;
    }

    public int getLatSouthE6() {
        return latSouthE6;
    }

    public int getLonWestE6() {
        return lonWestE6;
    }

    /**
     * abs makes the span the same whichever edge is larger.
     */
    public int getLatSpanE6() {
        return Math.abs(latNorthE6 - latSouthE6);
    }

    public int getLonSpanE6() {
        return Math.abs(lonEastE6 - lonWestE6);
    }

    /** True if the position in degrees lies inside the box or on its edge. */
    public boolean contains(double lat, double lon) {
        int latE6 = AGeoPoint.degreesToMicro(lat);
        int lonE6 = AGeoPoint.degreesToMicro(lon);
        // Edges count as inside; a box whose west exceeds its east contains no point.
        return latE6 <= latNorthE6 && latE6 >= latSouthE6 && lonE6 >= lonWestE6 && lonE6 <= lonEastE6;
    }

    /**
     * The position as fractions of the box measured from its north west corner: [0] southwards,
     * [1] eastwards.
     */
    public float[] getRelativePosition(int latE6, int lonE6, float[] reuse) {
        // reuse must hold at least two floats; it is filled and returned.
        float[] res = reuse != null ? reuse : new float[2];
        // Example: north 10E6, south 0 and lat 2.5E6 give 0.75. A zero span gives Infinity or NaN.
        res[0] = (latNorthE6 - latE6) / (float) getLatSpanE6();
        res[1] = (lonE6 - lonWestE6) / (float) getLonSpanE6();
        return res;
    }

    public void getCenter(com.miberen.mapapp.model.AGeoPoint out) {
        // Sums in long so two large E6 values cannot overflow int before halving.
        out.set((latNorthE6 + (long) latSouthE6) / 2E6, (lonEastE6 + (long) lonWestE6) / 2E6);
    }

    public void getNorthWest(com.miberen.mapapp.model.AGeoPoint out) {
        out.set(latNorthE6 / 1E6, lonWestE6 / 1E6);
    }

    public void getSouthEast(com.miberen.mapapp.model.AGeoPoint out) {
        out.set(latSouthE6 / 1E6, lonEastE6 / 1E6);
    }

    @Override
    public String toString() {
        return "N: " + latNorthE6 / 1E6 + ", E: " + lonEastE6 / 1E6 + ", S: " + latSouthE6 / 1E6 + ", W: " + lonWestE6 / 1E6;
    }
}
