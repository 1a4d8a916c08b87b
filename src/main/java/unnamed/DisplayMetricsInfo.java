package unnamed;

/** Sizes the map lays out by: the breadth of its data field bar in pixels. */
public final class DisplayMetricsInfo {
    /**
     * In pixels; fixed once the object is made.
     */
    public final int datafieldSize;

    public DisplayMetricsInfo(int datafieldSize) {
        this.datafieldSize = datafieldSize;
    }
}
