package unnamed;

/**
 * The state a loader callback's holder keeps (DispatchTask kind 8 reads it).
 */
public final class LoaderState {
    /**
     * The value stays null until it is assigned, so readers must allow for null.
     */
    public Object value;
}
