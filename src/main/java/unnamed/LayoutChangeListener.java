package unnamed;

import android.view.View;

import com.miberen.mapapp.TileMapPreviewFragment;

/**
 * Waits for a preview's map view to be laid out (kind 2): keeps its size, tells the preview's
 * listener once, and removes itself.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final TileMapPreviewFragment fragment;
    public final byte kind;

    public LayoutChangeListener(TileMapPreviewFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first, so only the first layout is handled and later layouts don't overwrite the
        // size.
        v.removeOnLayoutChangeListener(this);
        fragment.viewWidth = v.getMeasuredWidth();
        fragment.viewHeight = v.getMeasuredHeight();
        // Without a listener the size is still kept, but no one is told.
        if (fragment.mapListener != null) {
            fragment.mapListener.onMapLaidOut();
        }
    }
}
