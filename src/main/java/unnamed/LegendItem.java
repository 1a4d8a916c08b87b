package unnamed;

import com.miberen.mapapp.TiledMapLayer;

/**
 * A row of the map legend: a map item (waypoint, track, route) drawn as its icon or line with its
 * name, or a layer's entry with its (HTML) description and opacity controls.
 */
public final class LegendItem {
    /**
     * Only the type is fixed at construction. The other fields are set afterwards and can stay
     * null, false or 0.
     */
    public final LegendItemType type;
    public TiledMapLayer layer;
    public LegendEntry entry;
    /** The row's text; HTML for layer rows. */
    public String description;
    /** The text is a layer description with details (HTML). */
    public boolean hasDetails;
    /** The waypoint, track or route of an ITEM row. */
    public Object mapItem;
    /** A row drawn by its own view (OpacityRow). */
    public Object content;
    public int lineColor;

    public LegendItem(LegendItemType type) {
        this.type = type;
    }
}
