package unnamed;

import java.util.ArrayList;

/**
 * A group of the map legend: a layer's legend or the map's waypoints, tracks or routes.
 */
public final class LegendGroup {
    public final String title;
    /**
     * The field is final, but the list is filled in place after construction.
     */
    public final ArrayList<LegendItem> items = new ArrayList<>();

    public LegendGroup(String title) {
        this.title = title;
    }
}
