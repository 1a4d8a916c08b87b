package unnamed;

import java.util.ArrayList;

/** The tag service's answer for a tapped point: groups of named items, under the query's title. */
public final class TagQueryResult {
    public final String title;
    public final ArrayList<TagGroup> groups = new ArrayList<>();
    /**
     * True by default, so a new result with no groups still counts as successful.
     */
    public boolean success = true;

    public TagQueryResult(String title) {
        this.title = title;
    }
}
