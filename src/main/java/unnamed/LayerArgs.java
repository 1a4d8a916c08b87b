package unnamed;

/** A layer to load anew from its source, with the context to load it in. */
public final class LayerArgs {
    public final Object layer;
    public final Object context;

    /**
     * Neither argument is checked for null.
     */
    public LayerArgs(Object layer, Object context) {
        this.layer = layer;
        this.context = context;
    }
}
