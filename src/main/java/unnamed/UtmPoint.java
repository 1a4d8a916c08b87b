package unnamed;

/** A point's UTM grid zone: the zone number (1-60) and the latitude band letter. */
public final class UtmPoint {
    public int zone;
    public char band;

    /** The zone as written in UTM text, e.g. "33U". */
    public String getZone() {
        return zone + String.valueOf(band);
    }
}
