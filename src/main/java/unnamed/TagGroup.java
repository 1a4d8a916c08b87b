package unnamed;

import java.util.ArrayList;

/** A named group of items found at a tapped point. */
public final class TagGroup {
    public final String name;
    /**
     * Starts empty and is filled after construction; the reference itself is final.
     */
    public final ArrayList<TagItem> items = new ArrayList<>();

    public TagGroup(String name) {
        this.name = name;
    }
}
