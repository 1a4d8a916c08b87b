package unnamed;

import java.util.ArrayList;

/** A titled group of the add-map dialog's buttons (raster maps, vector maps). */
public final class FormatGroup {
    public final String title;
    /**
     * Starts empty and is filled by the caller after construction.
     */
    public final ArrayList<FormatItem> items = new ArrayList<>();

    public FormatGroup(String title) {
        this.title = title;
    }
}
