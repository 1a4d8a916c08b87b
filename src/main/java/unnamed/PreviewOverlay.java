package unnamed;

import android.graphics.Canvas;

/**
 * Something a style preview draws in place of its sample line.
 */
public interface PreviewOverlay {
    /**
     * Draws onto the canvas the preview hands in.
     */
    void draw(Canvas canvas);
}
