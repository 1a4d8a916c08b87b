package unnamed;

/**
 * A layer row as the legend reads it: id, kind and opacity (0..1).
 */
public final class ListItem {
    public final long id;
    public final LayerType type;
    /**
     * Not final, so the opacity can change after the row is made; kept within 0..1.
     */
    public float opacity;

    public ListItem(long id, LayerType type, float opacity) {
        this.id = id;
        this.type = type;
        this.opacity = opacity;
    }
}
