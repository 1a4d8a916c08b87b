package unnamed;

/** An item with a name, sorted by name. */
public class NamedItem {
    public final String name;

    public NamedItem(String name) {
        // name is kept as given, null included.
        this.name = name;
    }
}
