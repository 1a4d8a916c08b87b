package unnamed;

import java.util.ArrayList;

/** A titled group of data fields offered for choice (FieldEntry, sorted by name). */
public final class FieldGroup {
    public final String title;
    public final ArrayList entries;

    /**
     * The list is kept as given; sorting by name is up to the caller.
     */
    public FieldGroup(String title, ArrayList entries) {
        this.title = title;
        this.entries = entries;
    }
}
