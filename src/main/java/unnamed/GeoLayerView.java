package unnamed;

import android.graphics.Canvas;

/** A map view of a layer that can draw a small preview of itself (a layer thumbnail). */
public interface GeoLayerView {
    /**
     * Draws this layer's preview into the given canvas.
     */
    void drawPreview(Canvas canvas, boolean withOverlays, float scale);
}
