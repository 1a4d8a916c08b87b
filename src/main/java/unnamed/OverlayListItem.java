package unnamed;

/**
 * A row of the overlay list: a layer (LayerItem) or an overlay on the map (OverlayItem).
 */
public abstract class OverlayListItem {
    public final Object value;

    protected OverlayListItem(Object value) {
        this.value = value;
    }

    public abstract String getLabel(android.content.Context context);

    public boolean isLocked() {
        // Rows are unlocked unless a subclass overrides this.
        return false;
    }
}
