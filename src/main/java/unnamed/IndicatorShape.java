package unnamed;

/** The background shape of a bubble. */
public enum IndicatorShape {
    /**
     * Rect gives a rectangular bubble background, Circle a round one.
     */
    Rect, Circle
}
