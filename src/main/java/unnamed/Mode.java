package unnamed;

/**
 * How a model's layer is drawn: with its alpha, or as it is (DispatchTask kind 23 toggles it).
 */
public enum Mode {
    /**
     * The layer is drawn with the model's alpha.
     */
    Alpha,
    Natural
}
