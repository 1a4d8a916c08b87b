/*
 * Draws two lines of black text over the map: the zoom level with the over-zoom factor, and the
 * count of pending tile requests. Both values are read from the map host on every draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * A control readout in the view's bottom left corner: zoom level, over-zoom factor and pending tile
 * requests (OverlayManager type 105).
 */
public final class ControlOverlay implements Overlay {
    private final Paint textPaint = PaintFactory.createPaint(true);
    private final float lineHeight;

    public ControlOverlay(Context context) {
        // 14 scaled pixels per line, so the readout follows the font-size setting; the glyphs are
        // 85% of the line height.
        lineHeight = 14.0F * context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(lineHeight * 0.85F);
        textPaint.setColor(Color.BLACK);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        // Half a line in from the left and two lines up from the bottom; for example, a 1000 px
        // canvas with 42 px lines puts the baselines at 916 and 958.
        float x = lineHeight / 2, y = canvas.getHeight() - lineHeight * 2;
        canvas.drawText("zoom " + map.getZoomLevel() + " x" + map.getOverZoomFactor(), x, y, textPaint);
        canvas.drawText("tiles pending " + map.getPendingRequestsCount(), x, y + lineHeight, textPaint);
    }
}
