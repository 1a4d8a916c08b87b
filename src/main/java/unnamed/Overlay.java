package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Something drawn over the map's tiles.
 */
public interface Overlay {
    void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix);

    /** Overlays with a higher index are drawn on top. */
    default int getZIndex() {
        return 0;
    }
}
