package unnamed;

/** A coordinate text under the name of its format. */
public final class CoordinateItem {
    public final String name;
    public final String value;

    public CoordinateItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
