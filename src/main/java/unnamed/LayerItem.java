package unnamed;

import android.content.Context;

/**
 * A tiled layer row of the overlay list; locked where the full version is needed for it.
 */
public final class LayerItem extends OverlayListItem {
    public final boolean locked;

    public LayerItem(ArchiveInfo layer, boolean locked) {
        super(layer);
        this.locked = locked;
    }

    @Override
    public String getLabel(Context context) {
        // The label is the row's string form; the context is not used.
        return value.toString();
    }

    @Override
    public boolean isLocked() {
        return locked;
    }
}
