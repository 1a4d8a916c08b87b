package unnamed;

/**
 * How an axis series reduces the points under one pixel column: MIN takes the lowest, BAR and MAX
 * the highest, the others the average.
 */
public enum AggregationMode {
    /**
     * Ordinals follow declaration order, so reordering changes ordinal() and values().
     */
    NONE, AVERAGE, MIN, BAR, MAX
}
