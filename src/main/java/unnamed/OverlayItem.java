package unnamed;

import android.content.Context;

/**
 * An overlay row of the overlay list, named as OverlayManager describes it.
 */
public final class OverlayItem extends OverlayListItem {
    public final OverlayListFragment fragment;

    public OverlayItem(OverlayListFragment fragment, Overlay overlay) {
        super(overlay);
        this.fragment = fragment;
    }

    @Override
    public String getLabel(Context context) {
        // The constructor always hands the Overlay to super as value, so this cast holds.
        return OverlayManager.describeOverlay(context, (Overlay) value);
    }
}
