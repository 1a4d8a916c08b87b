package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.miberen.mapapp.prefs.StylePreviewView;

/**
 * Backgrounds of the style previews.
 */
public final class CanvasUtils {
    private CanvasUtils() {
    }

    /** Light and dark squares of the given size, so that a style shows on either. */
    public static void drawBackground(Canvas canvas, int width, int height, int squareSize) {
        Paint paint = StylePreviewView.fillPaint;
        for (int y = 0, row = 0; y < height; y += squareSize, row++) {
            // squareSize must be positive or the loops never end; edge squares may overhang width
            // and height.
            for (int x = 0, col = 0; x < width; x += squareSize, col++) {
                // Square (0,0) is light and neighbours differ, e.g. (0,1) and (1,0) are dark.
                paint.setColor((row + col) % 2 == 0 ? StylePreviewView.lightColor : StylePreviewView.darkColor);
                canvas.drawRect(x, y, x + squareSize, y + squareSize, paint);
            }
        }
    }
}
