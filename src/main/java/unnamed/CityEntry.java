package unnamed;

/** A city of the cities table shown by the box overlay: its label and position. */
public final class CityEntry {
    public String label;
    /**
     * lat and lon start at 0 until set.
     */
    public double lat;
    public double lon;
}
