package unnamed;

import android.content.Context;
import android.graphics.Color;

/**
 * A marker on a chart: a point at (x, y) with a bubble showing its text; created at a value on
 * the y axis and moved with setMarker.
 */
public final class ElevationOverlay {
    public float x;
    public float y;
    public boolean visible = true;
    public final TextOverlay bubble;
    /** How far the bubble reaches from the point, to keep it inside the chart near its edges. */
    public float bubbleSize;

    public ElevationOverlay(Context context, float value) {
        this.y = value;
        // This is 12 sp, because scaledDensity follows the user's font size setting.
        float textSize = 12f * context.getResources().getDisplayMetrics().scaledDensity;
        this.bubble = new TextOverlay(context, null, textSize, Color.WHITE, 0xcc333333,
                HorizontalAlign.CENTER, VerticalPosition.TOP, 3f * context.getResources().getDisplayMetrics().density);
        // This is a first guess until text is set: two text heights.
        this.bubbleSize = textSize * 2f;
    }

    public final void setMarker(float x, float y, String text) {
        this.x = x;
        this.y = y;
        bubble.setText(text);
        // The bubble's longer side plus an 8 px margin, so a 60×20 bubble gives 68.
        bubbleSize = Math.max(bubble.bounds.width(), bubble.bounds.height()) + 8f;
    }
}
