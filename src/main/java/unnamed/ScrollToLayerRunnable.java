package unnamed;

import com.miberen.mapapp.ManageLayersListFragment;

/**
 * Scrolls the manage-layers list to the pending layer once the list holds it, then clears it.
 */
public final class ScrollToLayerRunnable implements Runnable {
    private final ManageLayersListFragment fragment;
    private final long layerId;

    public ScrollToLayerRunnable(ManageLayersListFragment fragment, long layerId, byte kind) {
        this.fragment = fragment;
        this.layerId = layerId;
    }

    @Override
    public void run() {
        // With no adapter yet, or one of another type, the scroll is skipped.
        if (fragment.recyclerView.getAdapter() instanceof LayerListAdapter) {
            int pos = ((LayerListAdapter) fragment.recyclerView.getAdapter()).positionOf(layerId);
            if (pos >= 0) {
                fragment.recyclerView.scrollToPosition(pos);
            }
        }
        // Cleared even when the layer wasn't found, so the scroll is tried only once.
        fragment.pendingLayerId = -1L;
    }
}
