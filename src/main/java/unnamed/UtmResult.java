package unnamed;

/** A point in UTM: zone, latitude band, easting and northing in metres. */
public final class UtmResult {
    public int zone;
    public char band;
    public double easting;
    public double northing;

    /** Zone and band, such as "33U". */
    public String getZone() {
        // Concatenates the parts rather than adding them, e.g. zone 33 and band 'U' give "33U".
        return String.valueOf(zone) + band;
    }
}
