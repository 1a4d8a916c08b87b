package unnamed;

import android.view.View;

/**
 * The map screen as the route panel sees it: its views, the controls the panel hides and gives
 * back, and its overlays.
 */
public interface DialogHost {
    <T extends View> T findViewById(int id);

    /**
     * Gives back the map controls that the route panel had hidden.
     */
    void restoreMainControls();

    void restoreMainViews();

    OverlayManager getOverlayManager();
}
