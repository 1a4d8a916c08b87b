package unnamed;

/**
 * A legend row: an item on the map (opens its panel) or a layer's legend entry (opens its link).
 */
public enum LegendItemType {
    /**
     * Each type decides what tapping the row opens.
     */
    ITEM,
    LAYER
}
