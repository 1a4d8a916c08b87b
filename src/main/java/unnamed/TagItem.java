package unnamed;

import java.util.HashMap;

/** An item found at a tapped point: its name and description, its raw tags and its centre. */
public final class TagItem {
    public final String name;
    public final String description;
    /**
     * Tags and position start null; the constructor sets only name and description.
     */
    public HashMap tags;
    public GeoPoint2 position;

    public TagItem(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
