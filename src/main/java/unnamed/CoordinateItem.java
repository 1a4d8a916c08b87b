package unnamed;

/**
 * A coordinate text under the name of its format; as an entry of the coordinate form list, the
 * form it stands for (its type, EPSG code and whether a reference system applies).
 */
public final class CoordinateItem {
    public final String name;
    public final String value;
    public CoordType type;
    public String label;
    /**
     * -1 when no EPSG code is set.
     */
    public int epsg = -1;
    public boolean usesRefSystem;

    public CoordinateItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public CoordinateItem(CoordType type, String label, int epsg, boolean usesRefSystem) {
        // The label doubles as the name, so toString shows it; value stays null for forms.
        this(label, null);
        this.type = type;
        this.label = label;
        this.epsg = epsg;
        this.usesRefSystem = usesRefSystem;
    }

    @Override
    public String toString() {
        // List adapters that call toString show the name.
        return name;
    }

    /** The value as the coordinates list shows it. */
    public String formatted;
}
