package unnamed;

/** A value handed down the composition; consume answers the default where nothing provides it. */
public class CompositionLocal {
    public final Object defaultValue;

    public CompositionLocal(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
