package unnamed;

import android.content.Context;

/** A track being edited on the map: its points, moved and added through the overlay's history. */
public final class TrackEditOverlay extends MapOverlayBase {
    public TrackEditOverlay(Context context, int color, float lineWidth) {
        // Colour and line width pass unchanged to the base overlay.
        super(context, color, lineWidth);
    }
}
