package unnamed;

/** A UTM zone and latitude band, as a map key. */
public final class ZoneKey {
    public final int zone;
    public final String band;

    public ZoneKey(int zone, String band) {
        this.zone = zone;
        this.band = band;
    }

    @Override
    public boolean equals(Object other) {
        // Band is compared by value; a null band makes equals and hashCode throw.
        return other instanceof ZoneKey && ((ZoneKey) other).zone == zone && ((ZoneKey) other).band.equals(band);
    }

    @Override
    public int hashCode() {
        // Zone 33, band "U": 33 * 31 + 85 = 1108.
        return zone * 31 + band.hashCode();
    }
}
